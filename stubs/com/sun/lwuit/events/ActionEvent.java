// Stand-in for LWUIT's ActionEvent (LWUIT is served by no registry here): carries the source.
package com.sun.lwuit.events;

public class ActionEvent {
    private final Object source;

    public ActionEvent(Object source) {
        this.source = source;
    }

    public Object getSource() {
        return source;
    }
}
