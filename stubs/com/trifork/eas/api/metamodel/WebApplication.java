// Stand-in for the EAS server's class of this name, written from the callers in this module.
package com.trifork.eas.api.metamodel;

import java.util.Map;

public interface WebApplication extends ModelElement, Namespace {

    interface TagLibLoader {
    }

    Class loadClass(String name) throws ClassNotFoundException;

    void setContextParams(Parameter[] contextParams);

    void setContextRoot(String contextRoot);

    String getContextRoot();

    void setDescription(String description);

    void setDisplayName(String displayName);

    void setDistributable(boolean distributable);

    void setEndpointNames(String[] endpointNames);

    void setErrorCodePageMap(Map errorCodePageMap);

    void setExceptionPageMap(Map exceptionPageMap);

    void setFilterMappings(FilterMapping[] filterMappings);

    void setInplaceDeployed(boolean inplaceDeployed);

    void setListenerClasses(Class[] listenerClasses);

    void setLocaleEncodingMap(Map localeEncodingMap);

    void setMimeMap(Map mimeMap);

    void setMonitoredFiles(String[] monitoredFiles);

    void setPersistentSessions(boolean persistentSessions);

    void setSessionTimeout(int sessionTimeout);

    void setSpecifiedClassPath(String[] specifiedClassPath);

    void setSpecVersion(String specVersion);

    void setTagLibLoader(TagLibLoader tagLibLoader);

    void setTagLibMap(Map tagLibMap);

    Map getTagLibMap();

    void setWelcomeFiles(String[] welcomeFiles);
}
