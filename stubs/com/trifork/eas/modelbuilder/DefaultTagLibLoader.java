// Stand-in for the EAS server's class of this name, written from the callers in this module.
package com.trifork.eas.modelbuilder;

import com.trifork.eas.api.metamodel.WebApplication;

public class DefaultTagLibLoader implements WebApplication.TagLibLoader {
}
