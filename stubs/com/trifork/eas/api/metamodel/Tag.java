// Stand-in for the EAS server's class of this name, written from the callers in this module.
package com.trifork.eas.api.metamodel;

public interface Tag extends ModelElement, Namespace {

    void setBodyContent(String bodyContent);

    void setDynamicAttributesEnabled(boolean dynamicAttributesEnabled);

    void setTEIClass(Class teiClass);

    void setTagClass(Class tagClass);

    Class getTagClass();

    void setTagFile(boolean tagFile);
}
