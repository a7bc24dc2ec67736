/*
 * Bundles basic and normal expression package lists, a flag for the basic set and a name for the
 * normal group; no field carries a serialized name.
 */
package com.evneren.gugu.data.model.menu;

import java.util.List;

public class ExpressionPackageInfo {

    public List<ResourcePackageInfo> basicExpressions;
    public List<ResourcePackageInfo> normalExpressions;
    public boolean isBasicExpressionByCurrent;
    public String normalExpressionsName;
}
