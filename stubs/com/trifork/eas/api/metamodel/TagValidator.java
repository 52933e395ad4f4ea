// Stand-in for the EAS server's class of this name, written from the callers in this module.
package com.trifork.eas.api.metamodel;

import java.util.Map;

public interface TagValidator extends ModelElement {

    void setInitParams(Map initParams);

    void setValidatorClass(Class validatorClass);
}
