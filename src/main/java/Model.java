import com.trifork.eas.api.metamodel.FilterMapping;
import com.trifork.eas.api.metamodel.MetaModelFactory;
import com.trifork.eas.api.metamodel.ModelDump;
import com.trifork.eas.api.metamodel.ModelElement;
import com.trifork.eas.api.metamodel.Namespace;
import com.trifork.eas.api.metamodel.Parameter;
import com.trifork.eas.api.metamodel.ServletComponent;
import com.trifork.eas.api.metamodel.ServletMapping;
import com.trifork.eas.api.metamodel.Tag;
import com.trifork.eas.api.metamodel.TagAttribute;
import com.trifork.eas.api.metamodel.TagLibrary;
import com.trifork.eas.api.metamodel.TagValidator;
import com.trifork.eas.api.metamodel.WebApplication;

import java.util.HashMap;

/**
 * Model implementation for web application setup
 */
public class Model implements ModelDump {

    // Temporary map used while filling in the tag library map
    HashMap tmpMap = null;

    // Model factory reference
    MetaModelFactory factory;

    // Model root reference
    WebApplication webApp;

    // Model reference
    ServletComponent jarFileServlet;

    // Model reference
    ServletComponent webServiceServlet;

    // Model member reference
    ServletMapping clientContainerMapping;

    // Model member reference
    ServletMapping repositoryMapping;

    // Model member reference
    ServletMapping webServiceMapping;

    // Model reference
    TagLibrary portletLib;

    // Model reference
    Tag defineObjectsTag;

    // Model reference
    Tag paramTag;

    // Model reference
    TagAttribute paramNameAttr;

    // Model reference
    TagAttribute paramValueAttr;

    // Model reference
    Tag actionUrlTag;

    // Model reference
    TagAttribute actionWindowStateAttr;

    // Model reference
    TagAttribute actionPortletModeAttr;

    // Model reference
    TagAttribute actionSecureAttr;

    // Model reference
    TagAttribute actionVarAttr;

    // Model reference
    Tag renderUrlTag;

    // Model reference
    TagAttribute renderWindowStateAttr;

    // Model reference
    TagAttribute renderPortletModeAttr;

    // Model reference
    TagAttribute renderSecureAttr;

    // Model reference
    TagAttribute renderVarAttr;

    // Model reference
    Tag namespaceTag;

    // Model reference
    TagLibrary portletLib20;

    // Model reference
    Tag defineObjectsTag20;

    // Model reference
    Tag paramTag20;

    // Model reference
    TagAttribute param20NameAttr;

    // Model reference
    TagAttribute param20ValueAttr;

    // Model reference
    Tag propertyTag;

    // Model reference
    TagAttribute propertyNameAttr;

    // Model reference
    TagAttribute propertyValueAttr;

    // Model reference
    Tag actionUrlTag20;

    // Model reference
    TagAttribute action20WindowStateAttr;

    // Model reference
    TagAttribute action20PortletModeAttr;

    // Model reference
    TagAttribute action20SecureAttr;

    // Model reference
    TagAttribute action20VarAttr;

    // Model reference
    TagAttribute action20CopyCurrentRenderParametersAttr;

    // Model reference
    TagAttribute action20EscapeXmlAttr;

    // Model reference
    TagAttribute action20NameAttr;

    // Model reference
    Tag renderUrlTag20;

    // Model reference
    TagAttribute render20WindowStateAttr;

    // Model reference
    TagAttribute render20PortletModeAttr;

    // Model reference
    TagAttribute render20SecureAttr;

    // Model reference
    TagAttribute render20VarAttr;

    // Model reference
    TagAttribute render20CopyCurrentRenderParametersAttr;

    // Model reference
    TagAttribute render20EscapeXmlAttr;

    // Model reference
    TagAttribute render20VarAttr2;

    // Model reference
    Tag resourceUrlTag;

    // Model reference
    TagAttribute resourceVarAttr;

    // Model reference
    TagAttribute resourceSecureAttr;

    // Model reference
    TagAttribute resourceEscapeXmlAttr;

    // Model reference
    TagAttribute resourceIdAttr;

    // Model reference
    TagAttribute resourceCacheabilityAttr;

    // Model reference
    Tag namespaceTag20;

    // Model reference
    TagLibrary portallibLib;

    // Model reference
    TagValidator portallibValidator;

    // Model reference
    Tag includeTag;

    // Model reference
    TagAttribute includePortletContextRootAttr;

    // Model reference
    TagAttribute includePortletNameAttr;

    // Model reference
    TagAttribute includeWindowIdAttr;

    // Model reference
    Tag urlTag;

    // Model reference
    TagAttribute urlPortletContextRootAttr;

    // Model reference
    TagAttribute urlPortletNameAttr;

    // Model reference
    TagAttribute urlWindowStateAttr;

    // Model reference
    TagAttribute urlPortletModeAttr;

    // Model reference
    TagAttribute urlWindowIdAttr;

    /**
     * The constructor only keeps the factory. No model object exists until load() runs, so every
     * model field stays null before then.
     */
    public Model(MetaModelFactory factory) {
        this.factory = factory;
    }

    /**
     * This part must run before the other two. It creates webApp, and every later tag class, TEI
     * class and attribute type is loaded through webApp.loadClass. The class path and the tag
     * library loader are set on webApp before the first loadClass call. The tag library loader is
     * created reflectively by class name. If that class is absent, has no accessible no-argument
     * constructor or is not a TagLibLoader, the failure surfaces as an exception from load().
     */
    void buildFirstPart() throws Exception {

        // Create model root object from model factory
        webApp = factory.createWebApplication();

        // Set data
        webApp.setSpecifiedClassPath(new String[] { "WEB-INF/classes",
                "WEB-INF/lib/log4j.jar!" });

        // Set data
        webApp.setContextParams(new Parameter[] {});

        // Set data
        webApp.setContextRoot("/cl");

        // Set data
        webApp.setDescription("ClientLauncher");

        // Set data
        webApp.setDisplayName("ClientLauncher");

        // Set data
        webApp.setDistributable(false);

        // Set data
        webApp.setEndpointNames(new String[] {});

        // Set data
        webApp.setErrorCodePageMap(new HashMap<Object, Object>());

        // Set data
        webApp.setExceptionPageMap(new HashMap<Object, Object>());

        // Set data
        webApp.setFilterMappings(new FilterMapping[] {});

        // Set data
        webApp.setInplaceDeployed(false);

        // Set data
        webApp.setListenerClasses(new Class[] {});

        // Set data
        webApp.setLocaleEncodingMap(new HashMap<Object, Object>());

        // Set data
        webApp.setMimeMap(new HashMap<Object, Object>());

        // Set data
        webApp.setMonitoredFiles(new String[] {});

        // Set data
        webApp.setName("ClientLauncher");

        // Set data
        webApp.setPersistentSessions(false);

        // Set data
        webApp.setSessionTimeout(60);

        // Set data
        webApp.setSpecVersion("2.3");

        // Set data
        webApp.setTagLibLoader((WebApplication.TagLibLoader) Class.forName(
                "com.trifork.eas.modelbuilder.DefaultTagLibLoader")
                .newInstance());

        // Set data
        webApp.setWelcomeFiles(new String[] {});

        // Create and connect aggregated model object
        jarFileServlet = factory.createServletComponent();
        // Each model object is linked in both directions. setOwner points the child at its parent,
        // and the parent's setModelElements array lists the child. The servlets, mappings and tag
        // libraries are listed on webApp only near the end of buildSecondPart, so the root has no
        // element list before that.
        jarFileServlet.setOwner(webApp);

        // Set data
        jarFileServlet.setInitParameters(new HashMap<Object, Object>());

        // Set data
        jarFileServlet.setLoadOnStartup(true);

        // Set data
        jarFileServlet.setModelElements(new ModelElement[] {});

        // Set data
        jarFileServlet.setName("JarFileServlet");

        // Set data
        jarFileServlet.setClassname("com.trifork.eas.webstart.server.JarFileServlet");

        // Set data
        jarFileServlet.setSecurityRoleMap(new HashMap<Object, Object>());

        // Set data
        jarFileServlet.setStartupSeq(0);

        // Create and connect aggregated model object
        webServiceServlet = factory.createServletComponent();
        // This servlet does not load on startup, unlike jarFileServlet. Both servlets use startup
        // sequence 0.
        webServiceServlet.setOwner(webApp);

        // Set data
        webServiceServlet.setInitParameters(new HashMap<Object, Object>());

        // Set data
        webServiceServlet.setLoadOnStartup(false);

        // Set data
        webServiceServlet.setModelElements(new ModelElement[] {});

        // Set data
        webServiceServlet.setName("WebServiceServlet");

        // Set data
        webServiceServlet.setClassname("com.trifork.eas.webstart.server.WebServiceServlet");

        // Set data
        webServiceServlet.setSecurityRoleMap(new HashMap<Object, Object>());

        // Set data
        webServiceServlet.setStartupSeq(0);

        // Create and connect aggregated model object
        clientContainerMapping = factory.createServletMapping();
        clientContainerMapping.setOwner(webApp);

        // Set data
        clientContainerMapping.setName("JarFileServlet");

        // Set data
        clientContainerMapping.setURLPattern("/clientcontainer/*");

        // Create and connect aggregated model object
        repositoryMapping = factory.createServletMapping();
        // This is the second URL prefix for the same servlet, and its name string must likewise
        // match jarFileServlet's name.
        repositoryMapping.setOwner(webApp);

        // Set data
        repositoryMapping.setName("JarFileServlet");

        // Set data
        repositoryMapping.setURLPattern("/repository/*");

        // Create and connect aggregated model object
        webServiceMapping = factory.createServletMapping();
        // The name string must stay equal to the name set on webServiceServlet.
        webServiceMapping.setOwner(webApp);

        // Set data
        webServiceMapping.setName("WebServiceServlet");

        // Set data
        webServiceMapping.setURLPattern("/webservice/*");

        // Create and connect aggregated model object
        portletLib = factory.createTagLibrary();
        // The URI set here is repeated as this library's key in the tag library map built in
        // buildSecondPart. The two strings have to be changed together.
        portletLib.setOwner(webApp);

        // Set data
        portletLib.setURI("http://java.sun.com/portlet");

        // Set data
        portletLib.setListenerClasses(new Class[] {});

        // Set data
        portletLib.setLocation("lib/tld/portlet.tld");

        // Set data
        portletLib.setName("StandardPortletTaglib");

        // Set data
        portletLib.setTagLibraryVersion("1.0");

        // Create and connect aggregated model object
        defineObjectsTag = factory.createTag();
        // Tag handler and TEI classes are looked up by name through webApp. Any exception from
        // these lookups propagates out of load().
        defineObjectsTag.setOwner(portletLib);

        // Set data
        defineObjectsTag.setBodyContent("empty");

        // Set data
        defineObjectsTag.setDynamicAttributesEnabled(false);

        // Set data
        defineObjectsTag.setModelElements(new ModelElement[] {});

        // Set data
        defineObjectsTag.setName("defineObjects");

        // Set data
        defineObjectsTag.setTEIClass(webApp.loadClass("com.trifork.eas.portlet.tags.DefineObjectsTag$TEI"));

        // Set data
        defineObjectsTag.setTagClass(webApp.loadClass("com.trifork.eas.portlet.tags.DefineObjectsTag"));

        // Set data
        defineObjectsTag.setTagFile(false);

        // Create and connect aggregated model object
        paramTag = factory.createTag();
        paramTag.setOwner(portletLib);

        // Set data
        paramTag.setBodyContent("empty");

        // Set data
        paramTag.setDynamicAttributesEnabled(false);

        // Set data
        paramTag.setName("param");

        // Set data
        paramTag.setTagClass(webApp.loadClass("com.trifork.eas.portlet.tags.ParamTag"));

        // Set data
        paramTag.setTagFile(false);

        // Create and connect aggregated model object
        paramNameAttr = factory.createTagAttribute();
        // The attributes are created and owned first. paramTag's attribute list is set only after
        // both exist, because that array is built from the two fields and would otherwise contain
        // null.
        paramNameAttr.setOwner(paramTag);

        // Set data
        paramNameAttr.setFragment(false);

        // Set data
        paramNameAttr.setName("name");

        // Set data
        paramNameAttr.setRTExprValue(true);

        // Set data
        paramNameAttr.setRequired(true);

        // Set data
        paramNameAttr.setType(webApp.loadClass("java.lang.String"));

        // Create and connect aggregated model object
        paramValueAttr = factory.createTagAttribute();
        paramValueAttr.setOwner(paramTag);

        // Set data
        paramValueAttr.setFragment(false);

        // Set data
        paramValueAttr.setName("value");

        // Set data
        paramValueAttr.setRTExprValue(true);

        // Set data
        paramValueAttr.setRequired(true);

        // Set data
        paramValueAttr.setType(webApp.loadClass("java.lang.String"));

        // Set data
        paramTag.setModelElements(new ModelElement[] { paramNameAttr,
                paramValueAttr });

        // Create and connect aggregated model object
        actionUrlTag = factory.createTag();
        // actionURL and renderURL share the AbstractURLTag$TEI class but use different tag handler
        // classes. Both accept a JSP body, unlike the tags declared with an empty body.
        actionUrlTag.setOwner(portletLib);

        // Set data
        actionUrlTag.setBodyContent("JSP");

        // Set data
        actionUrlTag.setDynamicAttributesEnabled(false);

        // Set data
        actionUrlTag.setName("actionURL");

        // Set data
        actionUrlTag.setTEIClass(webApp.loadClass("com.trifork.eas.portlet.tags.AbstractURLTag$TEI"));

        // Set data
        actionUrlTag.setTagClass(webApp.loadClass("com.trifork.eas.portlet.tags.ActionURLTag"));

        // Set data
        actionUrlTag.setTagFile(false);

        // Create and connect aggregated model object
        actionWindowStateAttr = factory.createTagAttribute();
        // Every URL tag attribute here is optional, accepts runtime expressions and is typed as
        // String, including secure.
        actionWindowStateAttr.setOwner(actionUrlTag);

        // Set data
        actionWindowStateAttr.setFragment(false);

        // Set data
        actionWindowStateAttr.setName("windowState");

        // Set data
        actionWindowStateAttr.setRTExprValue(true);

        // Set data
        actionWindowStateAttr.setRequired(false);

        // Set data
        actionWindowStateAttr.setType(webApp.loadClass("java.lang.String"));

        // Create and connect aggregated model object
        actionPortletModeAttr = factory.createTagAttribute();
        actionPortletModeAttr.setOwner(actionUrlTag);

        // Set data
        actionPortletModeAttr.setFragment(false);

        // Set data
        actionPortletModeAttr.setName("portletMode");

        // Set data
        actionPortletModeAttr.setRTExprValue(true);

        // Set data
        actionPortletModeAttr.setRequired(false);

        // Set data
        actionPortletModeAttr.setType(webApp.loadClass("java.lang.String"));

        // Create and connect aggregated model object
        actionSecureAttr = factory.createTagAttribute();
        actionSecureAttr.setOwner(actionUrlTag);

        // Set data
        actionSecureAttr.setFragment(false);

        // Set data
        actionSecureAttr.setName("secure");

        // Set data
        actionSecureAttr.setRTExprValue(true);

        // Set data
        actionSecureAttr.setRequired(false);

        // Set data
        actionSecureAttr.setType(webApp.loadClass("java.lang.String"));

        // Create and connect aggregated model object
        actionVarAttr = factory.createTagAttribute();
        actionVarAttr.setOwner(actionUrlTag);

        // Set data
        actionVarAttr.setFragment(false);

        // Set data
        actionVarAttr.setName("var");

        // Set data
        actionVarAttr.setRTExprValue(true);

        // Set data
        actionVarAttr.setRequired(false);

        // Set data
        actionVarAttr.setType(webApp.loadClass("java.lang.String"));

        // Set data
        actionUrlTag.setModelElements(new ModelElement[] { actionWindowStateAttr,
                actionPortletModeAttr, actionSecureAttr, actionVarAttr });

        // Create and connect aggregated model object
        renderUrlTag = factory.createTag();
        renderUrlTag.setOwner(portletLib);

        // Set data
        renderUrlTag.setBodyContent("JSP");

        // Set data
        renderUrlTag.setDynamicAttributesEnabled(false);

        // Set data
        renderUrlTag.setName("renderURL");

        // Set data
        renderUrlTag.setTEIClass(webApp.loadClass("com.trifork.eas.portlet.tags.AbstractURLTag$TEI"));

        // Set data
        renderUrlTag.setTagClass(webApp.loadClass("com.trifork.eas.portlet.tags.RenderURLTag"));

        // Set data
        renderUrlTag.setTagFile(false);

        // Create and connect aggregated model object
        renderWindowStateAttr = factory.createTagAttribute();
        renderWindowStateAttr.setOwner(renderUrlTag);

        // Set data
        renderWindowStateAttr.setFragment(false);

        // Set data
        renderWindowStateAttr.setName("windowState");

        // Set data
        renderWindowStateAttr.setRTExprValue(true);

        // Set data
        renderWindowStateAttr.setRequired(false);

        // Set data
        renderWindowStateAttr.setType(webApp.loadClass("java.lang.String"));

        // Create and connect aggregated model object
        renderPortletModeAttr = factory.createTagAttribute();
        renderPortletModeAttr.setOwner(renderUrlTag);

        // Set data
        renderPortletModeAttr.setFragment(false);

        // Set data
        renderPortletModeAttr.setName("portletMode");

        // Set data
        renderPortletModeAttr.setRTExprValue(true);

        // Set data
        renderPortletModeAttr.setRequired(false);

        // Set data
        renderPortletModeAttr.setType(webApp.loadClass("java.lang.String"));

        // Create and connect aggregated model object
        renderSecureAttr = factory.createTagAttribute();
        renderSecureAttr.setOwner(renderUrlTag);

        // Set data
        renderSecureAttr.setFragment(false);

        // Set data
        renderSecureAttr.setName("secure");

        // Set data
        renderSecureAttr.setRTExprValue(true);

        // Set data
        renderSecureAttr.setRequired(false);

        // Set data
        renderSecureAttr.setType(webApp.loadClass("java.lang.String"));

        // Create and connect aggregated model object
        renderVarAttr = factory.createTagAttribute();
        renderVarAttr.setOwner(renderUrlTag);

        // Set data
        renderVarAttr.setFragment(false);

        // Set data
        renderVarAttr.setName("var");

        // Set data
        renderVarAttr.setRTExprValue(true);

        // Set data
        renderVarAttr.setRequired(false);

        // Set data
        renderVarAttr.setType(webApp.loadClass("java.lang.String"));

        // Set data
        renderUrlTag.setModelElements(new ModelElement[] { renderWindowStateAttr,
                renderPortletModeAttr, renderSecureAttr, renderVarAttr });

        // Create and connect aggregated model object
        namespaceTag = factory.createTag();
        namespaceTag.setOwner(portletLib);

        // Set data
        namespaceTag.setBodyContent("empty");

        // Set data
        namespaceTag.setDynamicAttributesEnabled(false);

        // Set data
        namespaceTag.setModelElements(new ModelElement[] {});

        // Set data
        namespaceTag.setName("namespace");

        // Set data
        namespaceTag.setTagClass(webApp.loadClass("com.trifork.eas.portlet.tags.NamespaceTag"));

        // Set data
        namespaceTag.setTagFile(false);

        // Set data
        portletLib.setModelElements(new ModelElement[] { defineObjectsTag,
                paramTag, actionUrlTag, renderUrlTag, namespaceTag });

        // Create and connect aggregated model object
        portletLib20 = factory.createTagLibrary();
        // This library has the same name and version string as the 1.0 library. Only the URI and
        // the TLD location tell the two apart. This URI is also a key in the tag library map.
        portletLib20.setOwner(webApp);

        // Set data
        portletLib20.setURI("http://java.sun.com/portlet_2_0");

        // Set data
        portletLib20.setListenerClasses(new Class[] {});

        // Set data
        portletLib20.setLocation("lib/tld/portlet_2_0.tld");

        // Set data
        portletLib20.setName("StandardPortletTaglib");

        // Set data
        portletLib20.setTagLibraryVersion("1.0");

        // Create and connect aggregated model object
        defineObjectsTag20 = factory.createTag();
        // The 2.0 library reuses the tag handler and TEI classes of the 1.0 library but gets its
        // own Tag objects. setOwner gives each Tag exactly one parent library, so the objects
        // cannot be shared.
        defineObjectsTag20.setOwner(portletLib20);

        // Set data
        defineObjectsTag20.setBodyContent("empty");

        // Set data
        defineObjectsTag20.setDynamicAttributesEnabled(false);

        // Set data
        defineObjectsTag20.setModelElements(new ModelElement[] {});

        // Set data
        defineObjectsTag20.setName("defineObjects");

        // Set data
        defineObjectsTag20.setTEIClass(webApp.loadClass("com.trifork.eas.portlet.tags.DefineObjectsTag$TEI"));

        // Set data
        defineObjectsTag20.setTagClass(webApp.loadClass("com.trifork.eas.portlet.tags.DefineObjectsTag"));

        // Set data
        defineObjectsTag20.setTagFile(false);

        // Create and connect aggregated model object
        paramTag20 = factory.createTag();
        paramTag20.setOwner(portletLib20);

        // Set data
        paramTag20.setBodyContent("empty");

        // Set data
        paramTag20.setDynamicAttributesEnabled(false);

        // Set data
        paramTag20.setName("param");

        // Set data
        paramTag20.setTagClass(webApp.loadClass("com.trifork.eas.portlet.tags.ParamTag"));

        // Set data
        paramTag20.setTagFile(false);

        // Create and connect aggregated model object
        param20NameAttr = factory.createTagAttribute();
        param20NameAttr.setOwner(paramTag20);

        // Set data
        param20NameAttr.setFragment(false);

        // Set data
        param20NameAttr.setName("name");

        // Set data
        param20NameAttr.setRTExprValue(true);

        // Set data
        param20NameAttr.setRequired(true);

        // Set data
        param20NameAttr.setType(webApp.loadClass("java.lang.String"));

        // Create and connect aggregated model object
        param20ValueAttr = factory.createTagAttribute();
        param20ValueAttr.setOwner(paramTag20);

        // Set data
        param20ValueAttr.setFragment(false);

        // Set data
        param20ValueAttr.setName("value");

        // Set data
        param20ValueAttr.setRTExprValue(true);

        // Set data
        param20ValueAttr.setRequired(true);

        // Set data
        param20ValueAttr.setType(webApp.loadClass("java.lang.String"));

        // Set data
        paramTag20.setModelElements(new ModelElement[] { param20NameAttr,
                param20ValueAttr });

        // Create and connect aggregated model object
        propertyTag = factory.createTag();
        propertyTag.setOwner(portletLib20);

        // Set data
        propertyTag.setBodyContent("empty");

        // Set data
        propertyTag.setDynamicAttributesEnabled(false);

        // Set data
        propertyTag.setName("property");

        // Set data
        propertyTag.setTagClass(webApp.loadClass("com.trifork.eas.portlet.tags.PropertyTag"));

        // Set data
        propertyTag.setTagFile(false);

        // Create and connect aggregated model object
        propertyNameAttr = factory.createTagAttribute();
        propertyNameAttr.setOwner(propertyTag);

        // Set data
        propertyNameAttr.setFragment(false);

        // Set data
        propertyNameAttr.setName("name");

        // Set data
        propertyNameAttr.setRTExprValue(true);

        // Set data
        propertyNameAttr.setRequired(true);

        // Set data
        propertyNameAttr.setType(webApp.loadClass("java.lang.String"));

        // Create and connect aggregated model object
        propertyValueAttr = factory.createTagAttribute();
        propertyValueAttr.setOwner(propertyTag);

        // Set data
        propertyValueAttr.setFragment(false);

        // Set data
        propertyValueAttr.setName("value");

        // Set data
        propertyValueAttr.setRTExprValue(true);

        // Set data
        propertyValueAttr.setRequired(true);

        // Set data
        propertyValueAttr.setType(webApp.loadClass("java.lang.String"));

        // Set data
        propertyTag.setModelElements(new ModelElement[] { propertyNameAttr,
                propertyValueAttr });

        // Create and connect aggregated model object
        actionUrlTag20 = factory.createTag();
        // The tag is created and owned here, but its attributes and attribute list are added only
        // in buildSecondPart. Until then it has no model elements set.
        actionUrlTag20.setOwner(portletLib20);

        // Set data
        actionUrlTag20.setBodyContent("JSP");

        // Set data
        actionUrlTag20.setDynamicAttributesEnabled(false);

        // Set data
        actionUrlTag20.setName("actionURL");

        // Set data
        actionUrlTag20.setTEIClass(webApp.loadClass("com.trifork.eas.portlet.tags.AbstractURLTag$TEI"));

        // Set data
        actionUrlTag20.setTagClass(webApp.loadClass("com.trifork.eas.portlet.tags.ActionURLTag"));

        // Set data
        actionUrlTag20.setTagFile(false);

    }

    /**
     * This part continues the build and assumes buildFirstPart has already set webApp,
     * portletLib20 and actionUrlTag20. It ends with urlWindowIdAttr only partly set up: it has its
     * fragment flag, name and runtime-expression flag. Its required flag, its type and urlTag's
     * attribute list are set in buildThirdPart.
     */
    void buildSecondPart() throws Exception {

        // Create and connect aggregated model object
        action20WindowStateAttr = factory.createTagAttribute();
        // The attributes' owner is actionUrlTag20 from buildFirstPart. If that part has not run,
        // they receive null as their owner.
        action20WindowStateAttr.setOwner(actionUrlTag20);

        // Set data
        action20WindowStateAttr.setFragment(false);

        // Set data
        action20WindowStateAttr.setName("windowState");

        // Set data
        action20WindowStateAttr.setRTExprValue(true);

        // Set data
        action20WindowStateAttr.setRequired(false);

        // Set data
        action20WindowStateAttr.setType(webApp.loadClass("java.lang.String"));

        // Create and connect aggregated model object
        action20PortletModeAttr = factory.createTagAttribute();
        action20PortletModeAttr.setOwner(actionUrlTag20);

        // Set data
        action20PortletModeAttr.setFragment(false);

        // Set data
        action20PortletModeAttr.setName("portletMode");

        // Set data
        action20PortletModeAttr.setRTExprValue(true);

        // Set data
        action20PortletModeAttr.setRequired(false);

        // Set data
        action20PortletModeAttr.setType(webApp.loadClass("java.lang.String"));

        // Create and connect aggregated model object
        action20SecureAttr = factory.createTagAttribute();
        action20SecureAttr.setOwner(actionUrlTag20);

        // Set data
        action20SecureAttr.setFragment(false);

        // Set data
        action20SecureAttr.setName("secure");

        // Set data
        action20SecureAttr.setRTExprValue(true);

        // Set data
        action20SecureAttr.setRequired(false);

        // Set data
        action20SecureAttr.setType(webApp.loadClass("java.lang.String"));

        // Create and connect aggregated model object
        action20VarAttr = factory.createTagAttribute();
        action20VarAttr.setOwner(actionUrlTag20);

        // Set data
        action20VarAttr.setFragment(false);

        // Set data
        action20VarAttr.setName("var");

        // Set data
        action20VarAttr.setRTExprValue(true);

        // Set data
        action20VarAttr.setRequired(false);

        // Set data
        action20VarAttr.setType(webApp.loadClass("java.lang.String"));

        // Create and connect aggregated model object
        action20CopyCurrentRenderParametersAttr = factory.createTagAttribute();
        action20CopyCurrentRenderParametersAttr.setOwner(actionUrlTag20);

        // Set data
        action20CopyCurrentRenderParametersAttr.setFragment(false);

        // Set data
        action20CopyCurrentRenderParametersAttr.setName("copyCurrentRenderParameters");

        // Set data
        action20CopyCurrentRenderParametersAttr.setRTExprValue(true);

        // Set data
        action20CopyCurrentRenderParametersAttr.setRequired(false);

        // Set data
        action20CopyCurrentRenderParametersAttr.setType(webApp.loadClass("java.lang.String"));

        // Create and connect aggregated model object
        action20EscapeXmlAttr = factory.createTagAttribute();
        action20EscapeXmlAttr.setOwner(actionUrlTag20);

        // Set data
        action20EscapeXmlAttr.setFragment(false);

        // Set data
        action20EscapeXmlAttr.setName("escapeXml");

        // Set data
        action20EscapeXmlAttr.setRTExprValue(true);

        // Set data
        action20EscapeXmlAttr.setRequired(false);

        // Set data
        action20EscapeXmlAttr.setType(webApp.loadClass("java.lang.String"));

        // Create and connect aggregated model object
        action20NameAttr = factory.createTagAttribute();
        // This adds name, which the 1.0 actionURL tag does not have. With
        // copyCurrentRenderParameters and escapeXml, the 2.0 tag ends up with seven attributes
        // against the earlier four.
        action20NameAttr.setOwner(actionUrlTag20);

        // Set data
        action20NameAttr.setFragment(false);

        // Set data
        action20NameAttr.setName("name");

        // Set data
        action20NameAttr.setRTExprValue(true);

        // Set data
        action20NameAttr.setRequired(false);

        // Set data
        action20NameAttr.setType(webApp.loadClass("java.lang.String"));

        // Set data
        actionUrlTag20.setModelElements(new ModelElement[] {
                action20WindowStateAttr, action20PortletModeAttr,
                action20SecureAttr, action20VarAttr,
                action20CopyCurrentRenderParametersAttr,
                action20EscapeXmlAttr, action20NameAttr });

        // Create and connect aggregated model object
        renderUrlTag20 = factory.createTag();
        // The 2.0 renderURL reuses the RenderURLTag handler and the shared AbstractURLTag$TEI
        // class of the 1.0 library.
        renderUrlTag20.setOwner(portletLib20);

        // Set data
        renderUrlTag20.setBodyContent("JSP");

        // Set data
        renderUrlTag20.setDynamicAttributesEnabled(false);

        // Set data
        renderUrlTag20.setName("renderURL");

        // Set data
        renderUrlTag20.setTEIClass(webApp.loadClass("com.trifork.eas.portlet.tags.AbstractURLTag$TEI"));

        // Set data
        renderUrlTag20.setTagClass(webApp.loadClass("com.trifork.eas.portlet.tags.RenderURLTag"));

        // Set data
        renderUrlTag20.setTagFile(false);

        // Create and connect aggregated model object
        render20WindowStateAttr = factory.createTagAttribute();
        render20WindowStateAttr.setOwner(renderUrlTag20);

        // Set data
        render20WindowStateAttr.setFragment(false);

        // Set data
        render20WindowStateAttr.setName("windowState");

        // Set data
        render20WindowStateAttr.setRTExprValue(true);

        // Set data
        render20WindowStateAttr.setRequired(false);

        // Set data
        render20WindowStateAttr.setType(webApp.loadClass("java.lang.String"));

        // Create and connect aggregated model object
        render20PortletModeAttr = factory.createTagAttribute();
        render20PortletModeAttr.setOwner(renderUrlTag20);

        // Set data
        render20PortletModeAttr.setFragment(false);

        // Set data
        render20PortletModeAttr.setName("portletMode");

        // Set data
        render20PortletModeAttr.setRTExprValue(true);

        // Set data
        render20PortletModeAttr.setRequired(false);

        // Set data
        render20PortletModeAttr.setType(webApp.loadClass("java.lang.String"));

        // Create and connect aggregated model object
        render20SecureAttr = factory.createTagAttribute();
        render20SecureAttr.setOwner(renderUrlTag20);

        // Set data
        render20SecureAttr.setFragment(false);

        // Set data
        render20SecureAttr.setName("secure");

        // Set data
        render20SecureAttr.setRTExprValue(true);

        // Set data
        render20SecureAttr.setRequired(false);

        // Set data
        render20SecureAttr.setType(webApp.loadClass("java.lang.String"));

        // Create and connect aggregated model object
        render20VarAttr = factory.createTagAttribute();
        render20VarAttr.setOwner(renderUrlTag20);

        // Set data
        render20VarAttr.setFragment(false);

        // Set data
        render20VarAttr.setName("var");

        // Set data
        render20VarAttr.setRTExprValue(true);

        // Set data
        render20VarAttr.setRequired(false);

        // Set data
        render20VarAttr.setType(webApp.loadClass("java.lang.String"));

        // Create and connect aggregated model object
        render20CopyCurrentRenderParametersAttr = factory.createTagAttribute();
        render20CopyCurrentRenderParametersAttr.setOwner(renderUrlTag20);

        // Set data
        render20CopyCurrentRenderParametersAttr.setFragment(false);

        // Set data
        render20CopyCurrentRenderParametersAttr.setName("copyCurrentRenderParameters");

        // Set data
        render20CopyCurrentRenderParametersAttr.setRTExprValue(true);

        // Set data
        render20CopyCurrentRenderParametersAttr.setRequired(false);

        // Set data
        render20CopyCurrentRenderParametersAttr.setType(webApp.loadClass("java.lang.String"));

        // Create and connect aggregated model object
        render20EscapeXmlAttr = factory.createTagAttribute();
        render20EscapeXmlAttr.setOwner(renderUrlTag20);

        // Set data
        render20EscapeXmlAttr.setFragment(false);

        // Set data
        render20EscapeXmlAttr.setName("escapeXml");

        // Set data
        render20EscapeXmlAttr.setRTExprValue(true);

        // Set data
        render20EscapeXmlAttr.setRequired(false);

        // Set data
        render20EscapeXmlAttr.setType(webApp.loadClass("java.lang.String"));

        // Create and connect aggregated model object
        render20VarAttr2 = factory.createTagAttribute();
        render20VarAttr2.setOwner(renderUrlTag20);

        // Set data
        render20VarAttr2.setFragment(false);

        // Set data
        render20VarAttr2.setName("var");

        // Set data
        render20VarAttr2.setRTExprValue(true);

        // Set data
        render20VarAttr2.setRequired(false);

        // Set data
        render20VarAttr2.setType(webApp.loadClass("java.lang.String"));

        // Set data
        renderUrlTag20.setModelElements(new ModelElement[] {
                render20WindowStateAttr, render20PortletModeAttr,
                render20SecureAttr, render20VarAttr,
                render20CopyCurrentRenderParametersAttr,
                render20EscapeXmlAttr, render20VarAttr2 });

        // Create and connect aggregated model object
        resourceUrlTag = factory.createTag();
        // resourceURL has no windowState or portletMode attributes. It has only var, secure,
        // escapeXml, id and cacheability.
        resourceUrlTag.setOwner(portletLib20);

        // Set data
        resourceUrlTag.setBodyContent("JSP");

        // Set data
        resourceUrlTag.setDynamicAttributesEnabled(false);

        // Set data
        resourceUrlTag.setName("resourceURL");

        // Set data
        resourceUrlTag.setTEIClass(webApp.loadClass("com.trifork.eas.portlet.tags.AbstractURLTag$TEI"));

        // Set data
        resourceUrlTag.setTagClass(webApp.loadClass("com.trifork.eas.portlet.tags.ResourceURLTag"));

        // Set data
        resourceUrlTag.setTagFile(false);

        // Create and connect aggregated model object
        resourceVarAttr = factory.createTagAttribute();
        resourceVarAttr.setOwner(resourceUrlTag);

        // Set data
        resourceVarAttr.setFragment(false);

        // Set data
        resourceVarAttr.setName("var");

        // Set data
        resourceVarAttr.setRTExprValue(true);

        // Set data
        resourceVarAttr.setRequired(false);

        // Set data
        resourceVarAttr.setType(webApp.loadClass("java.lang.String"));

        // Create and connect aggregated model object
        resourceSecureAttr = factory.createTagAttribute();
        resourceSecureAttr.setOwner(resourceUrlTag);

        // Set data
        resourceSecureAttr.setFragment(false);

        // Set data
        resourceSecureAttr.setName("secure");

        // Set data
        resourceSecureAttr.setRTExprValue(true);

        // Set data
        resourceSecureAttr.setRequired(false);

        // Set data
        resourceSecureAttr.setType(webApp.loadClass("java.lang.String"));

        // Create and connect aggregated model object
        resourceEscapeXmlAttr = factory.createTagAttribute();
        resourceEscapeXmlAttr.setOwner(resourceUrlTag);

        // Set data
        resourceEscapeXmlAttr.setFragment(false);

        // Set data
        resourceEscapeXmlAttr.setName("escapeXml");

        // Set data
        resourceEscapeXmlAttr.setRTExprValue(true);

        // Set data
        resourceEscapeXmlAttr.setRequired(false);

        // Set data
        resourceEscapeXmlAttr.setType(webApp.loadClass("java.lang.String"));

        // Create and connect aggregated model object
        resourceIdAttr = factory.createTagAttribute();
        resourceIdAttr.setOwner(resourceUrlTag);

        // Set data
        resourceIdAttr.setFragment(false);

        // Set data
        resourceIdAttr.setName("id");

        // Set data
        resourceIdAttr.setRTExprValue(true);

        // Set data
        resourceIdAttr.setRequired(false);

        // Set data
        resourceIdAttr.setType(webApp.loadClass("java.lang.String"));

        // Create and connect aggregated model object
        resourceCacheabilityAttr = factory.createTagAttribute();
        resourceCacheabilityAttr.setOwner(resourceUrlTag);

        // Set data
        resourceCacheabilityAttr.setFragment(false);

        // Set data
        resourceCacheabilityAttr.setName("cacheability");

        // Set data
        resourceCacheabilityAttr.setRTExprValue(true);

        // Set data
        resourceCacheabilityAttr.setRequired(false);

        // Set data
        resourceCacheabilityAttr.setType(webApp.loadClass("java.lang.String"));

        // Set data
        resourceUrlTag.setModelElements(new ModelElement[] { resourceVarAttr,
                resourceSecureAttr, resourceEscapeXmlAttr, resourceIdAttr,
                resourceCacheabilityAttr });

        // Create and connect aggregated model object
        namespaceTag20 = factory.createTag();
        // This is the last tag of the 2.0 library. The library's element array is built from the
        // tag fields, so it must be assigned after this object exists.
        namespaceTag20.setOwner(portletLib20);

        // Set data
        namespaceTag20.setBodyContent("empty");

        // Set data
        namespaceTag20.setDynamicAttributesEnabled(false);

        // Set data
        namespaceTag20.setModelElements(new ModelElement[] {});

        // Set data
        namespaceTag20.setName("namespace");

        // Set data
        namespaceTag20.setTagClass(webApp.loadClass("com.trifork.eas.portlet.tags.NamespaceTag"));

        // Set data
        namespaceTag20.setTagFile(false);

        // Set data
        portletLib20.setModelElements(new ModelElement[] { defineObjectsTag20,
                paramTag20, propertyTag, actionUrlTag20, renderUrlTag20,
                resourceUrlTag, namespaceTag20 });

        // Create and connect aggregated model object
        portallibLib = factory.createTagLibrary();
        // Only this library sets a description. Its element list is assigned further down, after
        // the validator and both of its tags exist.
        portallibLib.setOwner(webApp);

        // Set data
        portallibLib.setURI("http://trifork.com/portlet/portallib");

        // Set data
        portallibLib.setDescription("Tag library for aggregating Example T4 portlets.");

        // Set data
        portallibLib.setListenerClasses(new Class[] {});

        // Set data
        portallibLib.setLocation("lib/tld/portallib.tld");

        // Set data
        portallibLib.setName("portallib");

        // Set data
        portallibLib.setTagLibraryVersion("1.0");

        // Set data
        webApp.setModelElements(new ModelElement[] { jarFileServlet,
                webServiceServlet, clientContainerMapping, repositoryMapping,
                webServiceMapping, portletLib, portletLib20, portallibLib });

        // Set data
        tmpMap = new HashMap<Object, Object>();
        // The keys must stay identical to the URIs set on the three libraries above. Each entry
        // maps one URI to its library object.
        tmpMap.put("http://trifork.com/portlet/portallib", portallibLib);
        tmpMap.put("http://java.sun.com/portlet", portletLib);
        tmpMap.put("http://java.sun.com/portlet_2_0", portletLib20);
        // The map is handed over once all three libraries exist. The validator and tags of
        // portallibLib are attached to that library only after this point.
        webApp.setTagLibMap(tmpMap);

        // Create and connect aggregated model object
        portallibValidator = factory.createTagValidator();
        // The validator is owned by portallibLib and comes first in its element array, ahead of
        // the two tags.
        portallibValidator.setOwner(portallibLib);

        // Set data
        portallibValidator.setInitParams(new HashMap<Object, Object>());

        // Set data
        portallibValidator.setValidatorClass(webApp.loadClass("com.trifork.eas.portlet.portallib.tags.Validator"));

        // Create and connect aggregated model object
        includeTag = factory.createTag();
        includeTag.setOwner(portallibLib);

        // Set data
        includeTag.setBodyContent("empty");

        // Set data
        includeTag.setDynamicAttributesEnabled(false);

        // Set data
        includeTag.setName("include");

        // Set data
        includeTag.setTagClass(webApp.loadClass("com.trifork.eas.portlet.portallib.tags.IncludeTag"));

        // Set data
        includeTag.setTagFile(false);

        // Create and connect aggregated model object
        includePortletContextRootAttr = factory.createTagAttribute();
        // For include, portletContextRoot and portletName are required and windowId is optional.
        // All three accept runtime expressions.
        includePortletContextRootAttr.setOwner(includeTag);

        // Set data
        includePortletContextRootAttr.setFragment(false);

        // Set data
        includePortletContextRootAttr.setName("portletContextRoot");

        // Set data
        includePortletContextRootAttr.setRTExprValue(true);

        // Set data
        includePortletContextRootAttr.setRequired(true);

        // Set data
        includePortletContextRootAttr.setType(webApp.loadClass("java.lang.String"));

        // Create and connect aggregated model object
        includePortletNameAttr = factory.createTagAttribute();
        includePortletNameAttr.setOwner(includeTag);

        // Set data
        includePortletNameAttr.setFragment(false);

        // Set data
        includePortletNameAttr.setName("portletName");

        // Set data
        includePortletNameAttr.setRTExprValue(true);

        // Set data
        includePortletNameAttr.setRequired(true);

        // Set data
        includePortletNameAttr.setType(webApp.loadClass("java.lang.String"));

        // Create and connect aggregated model object
        includeWindowIdAttr = factory.createTagAttribute();
        includeWindowIdAttr.setOwner(includeTag);

        // Set data
        includeWindowIdAttr.setFragment(false);

        // Set data
        includeWindowIdAttr.setName("windowId");

        // Set data
        includeWindowIdAttr.setRTExprValue(true);

        // Set data
        includeWindowIdAttr.setRequired(false);

        // Set data
        includeWindowIdAttr.setType(webApp.loadClass("java.lang.String"));

        // Set data
        includeTag.setModelElements(new ModelElement[] {
                includePortletContextRootAttr, includePortletNameAttr,
                includeWindowIdAttr });

        // Create and connect aggregated model object
        urlTag = factory.createTag();
        // urlTag is listed in portallibLib's element array before its attributes exist. Its own
        // attribute array is set only in buildThirdPart.
        urlTag.setOwner(portallibLib);

        // Set data
        urlTag.setBodyContent("empty");

        // Set data
        urlTag.setDynamicAttributesEnabled(false);

        // Set data
        urlTag.setName("url");

        // Set data
        urlTag.setTagClass(webApp.loadClass("com.trifork.eas.portlet.portallib.tags.URLTag"));

        // Set data
        urlTag.setTagFile(false);

        // Set data
        portallibLib.setModelElements(new ModelElement[] { portallibValidator,
                includeTag, urlTag });

        // Create and connect aggregated model object
        urlPortletContextRootAttr = factory.createTagAttribute();
        // The url tag has the same required pair as include, plus optional windowState,
        // portletMode and windowId.
        urlPortletContextRootAttr.setOwner(urlTag);

        // Set data
        urlPortletContextRootAttr.setFragment(false);

        // Set data
        urlPortletContextRootAttr.setName("portletContextRoot");

        // Set data
        urlPortletContextRootAttr.setRTExprValue(true);

        // Set data
        urlPortletContextRootAttr.setRequired(true);

        // Set data
        urlPortletContextRootAttr.setType(webApp.loadClass("java.lang.String"));

        // Create and connect aggregated model object
        urlPortletNameAttr = factory.createTagAttribute();
        urlPortletNameAttr.setOwner(urlTag);

        // Set data
        urlPortletNameAttr.setFragment(false);

        // Set data
        urlPortletNameAttr.setName("portletName");

        // Set data
        urlPortletNameAttr.setRTExprValue(true);

        // Set data
        urlPortletNameAttr.setRequired(true);

        // Set data
        urlPortletNameAttr.setType(webApp.loadClass("java.lang.String"));

        // Create and connect aggregated model object
        urlWindowStateAttr = factory.createTagAttribute();
        urlWindowStateAttr.setOwner(urlTag);

        // Set data
        urlWindowStateAttr.setFragment(false);

        // Set data
        urlWindowStateAttr.setName("windowState");

        // Set data
        urlWindowStateAttr.setRTExprValue(true);

        // Set data
        urlWindowStateAttr.setRequired(false);

        // Set data
        urlWindowStateAttr.setType(webApp.loadClass("java.lang.String"));

        // Create and connect aggregated model object
        urlPortletModeAttr = factory.createTagAttribute();
        urlPortletModeAttr.setOwner(urlTag);

        // Set data
        urlPortletModeAttr.setFragment(false);

        // Set data
        urlPortletModeAttr.setName("portletMode");

        // Set data
        urlPortletModeAttr.setRTExprValue(true);

        // Set data
        urlPortletModeAttr.setRequired(false);

        // Set data
        urlPortletModeAttr.setType(webApp.loadClass("java.lang.String"));

        // Create and connect aggregated model object
        urlWindowIdAttr = factory.createTagAttribute();
        // Only the fragment flag, the name and the runtime-expression flag are set here. The
        // required flag and the type follow in buildThirdPart.
        urlWindowIdAttr.setOwner(urlTag);

        // Set data
        urlWindowIdAttr.setFragment(false);

        // Set data
        urlWindowIdAttr.setName("windowId");

        // Set data
        urlWindowIdAttr.setRTExprValue(true);

    }

    /**
     * This part completes urlWindowIdAttr and attaches the url tag's five attributes. It needs
     * urlWindowIdAttr and urlTag from buildSecondPart; run on its own it throws a
     * NullPointerException.
     */
    void buildThirdPart() throws Exception {

        // Set data
        urlWindowIdAttr.setRequired(false);

        // Set data
        urlWindowIdAttr.setType(webApp.loadClass("java.lang.String"));

        // Set data
        urlTag.setModelElements(new ModelElement[] { urlPortletContextRootAttr,
                urlPortletNameAttr, urlWindowStateAttr, urlPortletModeAttr,
                urlWindowIdAttr });

    }

    /*
     * Generate the model and return it
     */
    public Namespace load() throws Exception {
        // The three build steps must run in this order, because each one reads fields the one
        // before it set. If buildSecondPart ran first it would dereference a null webApp. If
        // buildThirdPart ran first it would dereference a null urlWindowIdAttr. An exception from
        // Class.forName or webApp.loadClass stops the chain and leaves the fields partly filled.
        // Calling load again replaces every field with new objects from the factory.
        buildFirstPart();
        buildSecondPart();
        buildThirdPart();
        // The root WebApplication is returned typed as Namespace. All the other fields of this
        // instance point into the tree below it.
        return webApp;
    }

}
