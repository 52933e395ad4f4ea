// Stand-in for the EAS server's class of this name, written from the callers in this module.
package com.trifork.eas.portlet.tags;

public class ParamTag {
}
