// Stand-in for LWUIT's Layout (LWUIT is served by no registry here): the type Container.setLayout
// takes; Container places the children of each kind.
package com.sun.lwuit.layouts;

public abstract class Layout {
}
