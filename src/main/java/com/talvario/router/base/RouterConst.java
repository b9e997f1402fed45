/*
 * Empty base class that HomeRouterConst and MallRouterConst both extend.
 */
package com.talvario.router.base;

public class RouterConst {
}
