// Stand-in for the EAS server's meta model factory: each element it creates keeps the values set on it.
package com.trifork.eas.modelbuilder;

import com.trifork.eas.api.metamodel.GenericNamespace;
import com.trifork.eas.api.metamodel.MetaModelFactory;
import com.trifork.eas.api.metamodel.ServletComponent;
import com.trifork.eas.api.metamodel.ServletMapping;
import com.trifork.eas.api.metamodel.Tag;
import com.trifork.eas.api.metamodel.TagAttribute;
import com.trifork.eas.api.metamodel.TagLibrary;
import com.trifork.eas.api.metamodel.TagValidator;
import com.trifork.eas.api.metamodel.WebApplication;

import java.beans.Introspector;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class DefaultMetaModelFactory implements MetaModelFactory {

    public WebApplication createWebApplication() {
        return (WebApplication) create(WebApplication.class);
    }

    public ServletComponent createServletComponent() {
        return (ServletComponent) create(ServletComponent.class);
    }

    public ServletMapping createServletMapping() {
        return (ServletMapping) create(ServletMapping.class);
    }

    public TagLibrary createTagLibrary() {
        return (TagLibrary) create(TagLibrary.class);
    }

    public Tag createTag() {
        return (Tag) create(Tag.class);
    }

    public TagAttribute createTagAttribute() {
        return (TagAttribute) create(TagAttribute.class);
    }

    public TagValidator createTagValidator() {
        return (TagValidator) create(TagValidator.class);
    }

    public GenericNamespace createGenericNamespace() {
        return (GenericNamespace) create(GenericNamespace.class);
    }

    Object create(Class type) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type },
                new Element(type));
    }

    // One generic element behind every interface: a map of its properties
    static class Element implements InvocationHandler {

        Class type;

        Map properties = new LinkedHashMap();

        Element(Class type) {
            this.type = type;
        }

        public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
            String name = method.getName();
            if (name.equals("loadClass"))
                return type.getClassLoader().loadClass((String) args[0]);
            if (name.equals("equals"))
                return proxy == args[0];
            if (name.equals("hashCode"))
                return System.identityHashCode(proxy);
            if (name.equals("toString"))
                return type.getSimpleName() + describe(properties);
            String property = Introspector.decapitalize(name.substring(3));
            if (name.startsWith("set") && args != null && args.length == 1) {
                properties.put(property, args[0]);
                return null;
            }
            if (name.startsWith("get") && args == null)
                return properties.get(property);
            throw new UnsupportedOperationException(method.toString());
        }

        // Names the elements it refers to, so that nothing recurses, and spells arrays out
        static String describe(Object value) {
            if (value instanceof Proxy && Proxy.getInvocationHandler(value) instanceof Element) {
                Element element = (Element) Proxy.getInvocationHandler(value);
                Object name = element.properties.get("name");
                return name != null ? name.toString() : element.type.getSimpleName();
            }
            if (value instanceof Class)
                return ((Class) value).getName();
            if (value instanceof Object[]) {
                Object[] array = (Object[]) value;
                StringBuilder text = new StringBuilder("[");
                for (int i = 0; i < array.length; i++)
                    text.append(i > 0 ? ", " : "").append(describe(array[i]));
                return text.append(']').toString();
            }
            if (value instanceof Map) {
                StringBuilder text = new StringBuilder("{");
                for (Iterator i = ((Map) value).entrySet().iterator(); i.hasNext();) {
                    Map.Entry entry = (Map.Entry) i.next();
                    text.append(entry.getKey()).append('=').append(describe(entry.getValue()))
                            .append(i.hasNext() ? ", " : "");
                }
                return text.append('}').toString();
            }
            return String.valueOf(value);
        }
    }
}
