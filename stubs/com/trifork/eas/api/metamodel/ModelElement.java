// Stand-in for the EAS server's class of this name, written from the callers in this module.
package com.trifork.eas.api.metamodel;

public interface ModelElement {

    void setOwner(Namespace owner);

    Namespace getOwner();

    void setName(String name);

    String getName();
}
