// Stand-in for the EAS server's class of this name, written from the callers in this module.
package com.trifork.eas.api.metamodel;

public interface TagLibrary extends ModelElement, Namespace {

    void setURI(String uri);

    void setDescription(String description);

    void setListenerClasses(Class[] listenerClasses);

    void setLocation(String location);

    void setTagLibraryVersion(String tagLibraryVersion);
}
