// Stand-in for the EAS server's class of this name, written from the callers in this module.
package com.trifork.eas.api.metamodel;

public interface TagAttribute extends ModelElement {

    void setFragment(boolean fragment);

    void setRTExprValue(boolean rtExprValue);

    void setRequired(boolean required);

    void setType(Class type);
}
