// Stand-in for the EAS server's class of this name, written from the callers in this module.
package com.trifork.eas.api.metamodel;

import java.util.Map;

public interface ServletComponent extends ModelElement, Namespace {

    void setClassname(String classname);

    void setInitParameters(Map initParameters);

    void setLoadOnStartup(boolean loadOnStartup);

    void setSecurityRoleMap(Map securityRoleMap);

    void setStartupSeq(int startupSeq);
}
