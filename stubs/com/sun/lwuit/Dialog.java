// Stand-in for LWUIT's Dialog (LWUIT is served by no registry here): a modal form drawn over the
// one it covers, with a title, a body and commands, as buttons under the body after
// setCommandsAsButtons(true), else on the soft keys (left: the first, right: the second). show
// blocks its caller until a command is chosen or the timeout passes; on the event thread it goes on
// handling events meanwhile.
package com.sun.lwuit;

import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.ActionListener;
import javax.microedition.lcdui.Graphics;

public class Dialog extends Form {
    /**
     * The soft key codes are fixed to these values here, whereas LWUIT detects them for each
     * device.
     */
    private static final int LEFT_SOFT_KEY = -6, RIGHT_SOFT_KEY = -7;
    private static boolean commandsAsButtons;
    private final String title;
    private final Component body;
    private final Command[] commands;
    private final boolean asButtons = commandsAsButtons;
    private Form previous;
    private Command result;
    private boolean open = true;

    private Dialog(String title, Component body, Command[] commands) {
        this.title = title;
        this.body = body;
        this.commands = commands == null ? new Command[0] : commands;
        addComponent(body);
        for (int i = 0; asButtons && i < this.commands.length; i++) {
            final Command command = this.commands[i];
            Button button = new Button(command.getCommandName());
            button.setAlignment(CENTER);
            button.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    dispose(command);
                }
            });
            addComponent(button);
        }
    }

    public String getTitle() {
        return title;
    }

    public static void setCommandsAsButtons(boolean asButtons) {
        commandsAsButtons = asButtons;
    }

    // True when the first command (okText) is chosen.
    public static boolean show(String title, String text, String okText, String cancelText) {
        TextArea area = new TextArea(text);
        area.setEditable(false);
        area.setFocusable(false);
        area.getStyle().setBgTransparency(0);
        area.setPreferredW(Display.getInstance().getDisplayWidth() - 20);
        Command ok = new Command(okText);
        Command[] commands = cancelText == null ? new Command[] {ok} : new Command[] {ok, new Command(cancelText)};
        return new Dialog(title, area, commands).showModal(0) == ok;
    }

    public static Command show(String title, Component body, Command[] commands) {
        return new Dialog(title, body, commands).showModal(0);
    }

    /**
     * The type and icon are ignored here, whereas LWUIT shows the icon beside the body.
     */
    public static Command show(String title, Component body, Command[] commands, int type, Image icon, long timeout) {
        return new Dialog(title, body, commands).showModal(timeout);
    }

    private Command showModal(long timeout) {
        Display display = Display.getInstance();
        previous = display.getCurrent();
        show();
        long end = timeout > 0 ? System.currentTimeMillis() + timeout : Long.MAX_VALUE;
        while (open) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                dispose(null);
            } else if (display.isEventThread()) {
                display.dispatch(left);
            } else {
                synchronized (this) {
                    try {
                        wait(Math.min(left, 1000));
                    } catch (InterruptedException e) {
                    }
                }
            }
        }
        return result;
    }

    private void dispose(Command command) {
        result = command;
        open = false;
        Display.getInstance().setCurrent(previous);
        synchronized (this) {
            notifyAll();
        }
    }

    void keyPressed(int keyCode) {
        int index = keyCode == LEFT_SOFT_KEY ? 0 : keyCode == RIGHT_SOFT_KEY ? 1 : -1;
        if (index < 0 || asButtons) {
            super.keyPressed(keyCode);
        } else if (index < commands.length) {
            dispose(commands[index]);
        }
    }

    void paintForm(Graphics g, int w, int h) {
        if (previous != null) {
            previous.paintForm(g, w, h);
        }
        Font font = Font.getDefaultFont();
        int lineH = font.getHeight() + 8, softBarH = asButtons || commands.length == 0 ? 0 : lineH;
        int bodyW = Math.min(body.getPreferredW(), w - 20), bodyH = body.preferredHeight(bodyW);
        int boxH = lineH + bodyH + (asButtons && commands.length > 0 ? lineH + 8 : 6);
        int top = Math.max(0, (h - softBarH - boxH) / 2);
        setBounds(5, top, w - 10, boxH);
        g.setColor(0xffffff);
        g.fillRect(absX, absY, width, height);
        g.setColor(0x303030);
        g.drawRect(absX, absY, width - 1, height - 1);
        g.setFont(font.getNative());
        g.drawString(title, w / 2, top + 4, Graphics.TOP | Graphics.HCENTER);
        body.setBounds((w - bodyW) / 2, top + lineH, bodyW, bodyH);
        Component[] children = children();
        for (int i = 1; i < children.length; i++) {
            int buttonW = (width - 10) / (children.length - 1);
            children[i].setBounds(absX + 5 + (i - 1) * buttonW, top + lineH + bodyH + 4, buttonW, lineH);
        }
        if (body instanceof Container) {
            ((Container) body).layoutChildren();
        }
        paint(g);
        if (softBarH > 0) {
            g.setColor(0x303030);
            g.fillRect(0, h - softBarH, w, softBarH);
            g.setColor(0xffffff);
            g.drawString(commands[0].getCommandName(), 4, h - softBarH + 4, Graphics.TOP | Graphics.LEFT);
            if (commands.length > 1) {
                g.drawString(commands[1].getCommandName(), w - 4, h - softBarH + 4, Graphics.TOP | Graphics.RIGHT);
            }
        }
    }
}
