package in.norrelio.readymadequotes;

import com.sun.lwuit.Button;
import com.sun.lwuit.Command;
import com.sun.lwuit.Component;
import com.sun.lwuit.Container;
import com.sun.lwuit.Dialog;
import com.sun.lwuit.Display;
import com.sun.lwuit.Form;
import com.sun.lwuit.Image;
import com.sun.lwuit.Label;
import com.sun.lwuit.TextArea;
import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.ActionListener;
import com.sun.lwuit.events.FocusListener;
import com.sun.lwuit.layouts.BoxLayout;
import com.sun.lwuit.layouts.CoordinateLayout;
import com.sun.lwuit.plaf.Border;
import com.sun.lwuit.util.Resources;

import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.midlet.MIDlet;

public class MainScreen extends Form implements ActionListener, FocusListener {

    private Button startButton;
    private Button helpButton;
    private Button aboutButton;
    private Button feedbackButton;
    private Button exitButton;
    private MIDlet midlet;
    private Resources resources;
    /**
     * Overwritten in the constructor from the display width (360 gives 240, 320 gives 200, any
     * other width 160). Every dialog uses it for its container width and its component widths.
     */
    private int dialogWidth = 160;
    /**
     * Vertical gap above the first button. It is set to 65 for 360-wide displays and 45 for
     * 320-wide ones, and every other width keeps 55.
     */
    private int spacerHeight = 55;
    private String wallpaperPath;
    /**
     * Kept as a field so its text can be read after the modal feedback dialog returns. A new,
     * empty area replaces it each time that dialog opens, so earlier text is not carried over.
     */
    private TextArea feedbackArea;

    // Removes borders and background from every style of the component.
    private static void clearStyle(Component component) {
        component.getStyle().setBorder(null);
        component.getSelectedStyle().setBorder(null);
        component.getUnselectedStyle().setBorder(null);
        // Only Button has a pressed style, so that style is reached through a cast guarded by
        // instanceof. Other components skip it.
        if (component instanceof Button) {
            ((Button) component).getPressedStyle().setBorder(null);
        }
        // A transparency of 0 makes the background fully see-through, so the form's wallpaper
        // shows behind labels and buttons.
        component.getStyle().setBgTransparency(0);
        component.getSelectedStyle().setBgTransparency(0);
        component.getUnselectedStyle().setBgTransparency(0);
        if (component instanceof Button) {
            ((Button) component).getPressedStyle().setBgTransparency(0);
        }
    }

    /**
     * midlet must be a ReadyMadeQuotes, or the casts here and in actionPerformed throw
     * ClassCastException. Its resources must already be loaded, because fonts are read from
     * them below.
     */
    public MainScreen(MIDlet midlet) {
        this.midlet = midlet;

        // Must run before any resources.getFont call below and in actionPerformed, because those
        // lookups read this field.
        resources = ((ReadyMadeQuotes) midlet).resources;

        if (Display.getInstance().getDisplayWidth() == 360) {
            dialogWidth = 240;
        } else {
            dialogWidth = 160;
        }

        try {
            setLayout(new BoxLayout(BoxLayout.Y_AXIS));

            // Only the width is tested. A 320-wide display gets the 320x240 image, and every width
            // other than 360 or 320 falls back to the 240x320 image.
            if (Display.getInstance().getDisplayWidth() == 360) {
                wallpaperPath = "/wallpaper360x360.jpg";
            } else if (Display.getInstance().getDisplayWidth() == 320) {
                wallpaperPath = "/wallpaper320x240.jpg";
            } else {
                wallpaperPath = "/wallpaper240x320.jpg";
            }

            // For example, a 320-wide display gives 200 here, so the help dialog's container later
            // becomes 200 by 140.
            if (Display.getInstance().getDisplayWidth() == 360) {
                dialogWidth = 240;
            } else if (Display.getInstance().getDisplayWidth() == 320) {
                dialogWidth = 200;
            } else {
                dialogWidth = 160;
            }

            if (Display.getInstance().getDisplayWidth() == 360) {
                spacerHeight = 65;
            } else if (Display.getInstance().getDisplayWidth() == 320) {
                spacerHeight = 45;
            }

            // Image.createImage throws IOException if the resource is missing. Control then jumps
            // to the catch below, and every component after this point is skipped.
            setBgImage(Image.createImage(wallpaperPath));

            // An empty label used only for its preferred height, which pushes the buttons down the
            // wallpaper by spacerHeight pixels.
            Label spaceLabel = new Label("");
            spaceLabel.setPreferredH(spacerHeight);
            clearStyle(spaceLabel);
            addComponent(spaceLabel);

            // The text is a single space and all borders and backgrounds are cleared, so the icon
            // is the button's only visible content.
            startButton = new Button(" ");
            startButton.setAlignment(Component.CENTER);
            clearStyle(startButton);
            Image start = Image.createImage("/START.png");
            startButton.setIcon(start);
            // Each button registers this form for both focus and action events. The handlers below
            // tell buttons apart by comparing the event source with these fields.
            startButton.addFocusListener(this);
            startButton.addActionListener(this);
            addComponent(startButton);

            helpButton = new Button(" ");
            helpButton.setAlignment(Component.CENTER);
            clearStyle(helpButton);
            Image help = Image.createImage("/HELP.png");
            helpButton.setIcon(help);
            helpButton.addFocusListener(this);
            helpButton.addActionListener(this);
            addComponent(helpButton);

            aboutButton = new Button(" ");
            aboutButton.setAlignment(Component.CENTER);
            clearStyle(aboutButton);
            Image about = Image.createImage("/ABOUT.png");
            aboutButton.setIcon(about);
            aboutButton.addFocusListener(this);
            aboutButton.addActionListener(this);
            addComponent(aboutButton);

            feedbackButton = new Button(" ");
            feedbackButton.setAlignment(Component.CENTER);
            clearStyle(feedbackButton);
            Image feedback = Image.createImage("/FEEDBACK.png");
            feedbackButton.setIcon(feedback);
            feedbackButton.addFocusListener(this);
            feedbackButton.addActionListener(this);
            addComponent(feedbackButton);

            exitButton = new Button(" ");
            exitButton.setAlignment(Component.CENTER);
            clearStyle(exitButton);
            Image exit = Image.createImage("/EXITMAIN.png");
            exitButton.setIcon(exit);
            exitButton.addActionListener(this);
            exitButton.addFocusListener(this);
            addComponent(exitButton);


            try {
                Image norreLio = Image.createImage("/NorreLio2.png");
                Label norreLioLabel = new Label(norreLio);
                norreLioLabel.getStyle().setBorder(null);
                norreLioLabel.getStyle().setMargin(0, 0, 0, 0);
                norreLioLabel.setAlignment(Component.CENTER);
                clearStyle(norreLioLabel);

                addComponent(norreLioLabel);
            } catch (IOException ioe) {
            }

            Label cLabel = new Label("(c) 2011 Sample Studios Private Limited");
            // The font name must exist in the loaded resources for the label to use it.
            cLabel.getStyle().setFont(resources.getFont("mPustakFont"));
            clearStyle(cLabel);
            cLabel.setAlignment(Component.CENTER);
            cLabel.getStyle().setFgColor(0x440088);
            addComponent(cLabel);

        } catch (IOException ie) {
            // Any image-load failure in the block above ends here. The constructor then continues
            // to the disclaimer with whatever components were already added.
            Dialog.show("Exception", "Exception occured.", "OK", "Cancel");
        }

        // Dialog.show blocks until a command is chosen and returns true only for the first one, "I
        // Agree". This runs inside the constructor, before the form is shown.
        boolean answer = Dialog.show("Disclaimer", "This app is meant solely for reading and leisure purposes. The app requires Internet access, and it may incur costs as per your Internet data plan. The quotes content is not copyrighted, and it is found in abundance on the Internet. The quotes may contain insensitive language, and hence discretion is strongly advised. The app developers or content owners are not liable if the content is found offensive by you. If you agree, click on 'I Agree' to continue. Otherwise, press 'Exit' to quit this application.", "I Agree", "Exit");
        if (answer == false) {
            // notifyDestroyed does not throw or return early, so the constructor still completes
            // after this call.
            midlet.notifyDestroyed();
        }
    }

    public void actionPerformed(ActionEvent e) {
        // Sources are compared by reference with the button fields, so only the five buttons
        // created in the constructor trigger these branches.
        if (e.getSource() == exitButton) {
            midlet.notifyDestroyed();
        } else if (e.getSource() == startButton) {
            ((ReadyMadeQuotes) midlet).getPlayScreen().start();
        } else if (e.getSource() == helpButton) {
            // The container is dialogWidth wide and dialogWidth-60 high. For example, on a
            // 360-wide display that is 240 by 180, and the text area is sized 230 by 180.
            Container cg = new Container();
            cg.setLayout(new CoordinateLayout(dialogWidth, dialogWidth-60));
            TextArea helpArea = new TextArea("Click on 'Quotes' option from the Main Menu. To view more quotes, you can click on 'Next Quote' option. Press the middle button to close this dialog.");

            helpArea.getStyle().setFont(resources.getFont("mPustakFont12"));

            helpArea.setEditable(false);
            helpArea.setFocusable(false);
            helpArea.getStyle().setBorder(null);
            helpArea.setPreferredW(dialogWidth - 10);
            helpArea.setPreferredH(dialogWidth - 60);

            // A 240-wide display has dialogWidth 160, which would make the text only 100 pixels
            // high, so it is raised to 150.
            if (Display.getInstance().getDisplayWidth() == 240) {
                helpArea.setPreferredH(150);
            }

            // In a CoordinateLayout these x and y values place the component directly inside the
            // container. They are not computed by a flowing layout.
            helpArea.setX(0);
            helpArea.setY(10);
            helpArea.setAlignment(Label.CENTER);

            cg.addComponent(helpArea);
            // The round border is set on both the normal and the selected style so the outline
            // stays the same when the container gains focus.
            cg.getStyle().setBorder(Border.
                    createRoundBorder(20, 20));
            cg.getSelectedStyle().setBorder(Border.
                    createRoundBorder(20, 20));
            cg.getStyle().setMargin(0, 0, 0, 0);

            cg.getSelectedStyle().setMargin(0, 0, 0, 0);

            Command[] cmds = new Command[1];

            cmds[0] = new Command("Continue");

            // This is a static, global Dialog setting. The help and about branches set it to true
            // and the feedback branch sets it to false, so each branch must set it before its own
            // Dialog.show.
            Dialog.setCommandsAsButtons(true);

            // Blocks until "Continue" is chosen. With only one command the return value carries no
            // choice, so it is ignored.
            Dialog.show("Help", cg, cmds);

        } else if (e.getSource() == aboutButton) {

            Container cg = new Container();
            {
                // The about container has a fixed height of 180. Its components are placed by hand
                // at y positions from 10 to 165, and each is as wide as the dialog so center
                // alignment spans the full width.
                cg.setLayout(new CoordinateLayout(dialogWidth, 180));
                cg.setPreferredW(dialogWidth);
                cg.setPreferredH(180);
                cg.getStyle().setMargin(0, 0, 0, 0);
                cg.getSelectedStyle().setMargin(0, 0, 0, 0);
            }

            Label titleLabel = new Label("ReadyMade Quotes VE");
            titleLabel.getStyle().setFont(resources.getFont("mPustakFont12"));
            titleLabel.setFocusable(false);
            titleLabel.getStyle().setBorder(null);
            titleLabel.setX(0);
            titleLabel.setY(10);
            titleLabel.setPreferredW(dialogWidth);
            titleLabel.setAlignment(Component.CENTER);

            cg.addComponent(titleLabel);

            Label freeLabel = new Label("This App is FREE");
            freeLabel.getStyle().setFont(resources.getFont("mPustakFont"));
            freeLabel.setFocusable(false);
            freeLabel.getStyle().setBorder(null);
            freeLabel.getStyle().setMargin(3, 3, 3, 3);
            freeLabel.setX(0);
            freeLabel.setY(35);
            freeLabel.setPreferredW(dialogWidth);
            freeLabel.setPreferredH(30);
            freeLabel.setAlignment(Component.CENTER);

            cg.addComponent(freeLabel);

            Label personalLabel = new Label("for personal use.");
            personalLabel.getStyle().setFont(resources.getFont("mPustakFont"));
            personalLabel.setFocusable(false);
            personalLabel.getStyle().setBorder(null);
            personalLabel.getStyle().setMargin(3, 3, 3, 3);
            personalLabel.setX(0);
            personalLabel.setY(53);
            personalLabel.setPreferredW(dialogWidth);
            personalLabel.setPreferredH(30);
            personalLabel.setAlignment(Component.CENTER);

            cg.addComponent(personalLabel);

            Label siteLabel = new Label("www.sample-app.example");
            siteLabel.getStyle().setFont(resources.getFont("mPustakFont"));
            siteLabel.setFocusable(false);
            siteLabel.getStyle().setBorder(null);
            siteLabel.getStyle().setFgColor(0x0000FF);
            siteLabel.setX(0);
            siteLabel.setY(75);
            siteLabel.getStyle().setMargin(1, 1, 1, 1);
            siteLabel.setPreferredW(dialogWidth);
            siteLabel.setAlignment(Component.CENTER);

            cg.addComponent(siteLabel);

            TextArea versionArea = new TextArea("v1.1");
            versionArea.getStyle().setFont(resources.getFont("mPustakFont"));
            versionArea.setEditable(false);
            versionArea.setFocusable(false);
            versionArea.getStyle().setBorder(null);
            versionArea.getStyle().setMargin(3, 3, 3, 3);
            versionArea.setX(0);
            versionArea.setY(95);
            versionArea.setPreferredW(dialogWidth);
            versionArea.setPreferredH(30);
            versionArea.setAlignment(Component.CENTER);

            cg.addComponent(versionArea);

            // As on the main form, a missing logo image drops only the logo, and the website and
            // email labels below are still added.
            try {
                Image norreLio = Image.createImage("/NorreLio2.png");
                Label norreLioLabel = new Label(norreLio);
                norreLioLabel.getStyle().setBorder(null);
                norreLioLabel.getStyle().setMargin(3, 3, 3, 3);
                norreLioLabel.setPreferredW(dialogWidth);
                norreLioLabel.setX(0);
                norreLioLabel.setY(110);
                norreLioLabel.setAlignment(Component.CENTER);

                cg.addComponent(norreLioLabel);
            } catch (IOException ie) {
            }

            Label websiteLabel = new Label("www.sample-studio.example");
            websiteLabel.getStyle().setFont(resources.getFont("mPustakFont"));
            websiteLabel.setFocusable(false);
            websiteLabel.getStyle().setBorder(null);
            websiteLabel.getStyle().setFgColor(0x0000FF);
            websiteLabel.setX(0);
            websiteLabel.setY(150);
            websiteLabel.getStyle().setMargin(3, 3, 3, 3);
            websiteLabel.setPreferredW(dialogWidth);
            websiteLabel.setAlignment(Component.CENTER);

            cg.addComponent(websiteLabel);

            Label emailLabel = new Label("info@sample-studio.example");
            emailLabel.getStyle().setFont(resources.getFont("mPustakFont"));
            emailLabel.setFocusable(false);
            emailLabel.getStyle().setBorder(null);
            emailLabel.getStyle().setFgColor(0x0000FF);
            emailLabel.setX(0);
            emailLabel.setY(165);
            emailLabel.getStyle().setMargin(3, 3, 3, 3);
            emailLabel.setPreferredW(dialogWidth);
            emailLabel.setAlignment(Component.CENTER);

            cg.addComponent(emailLabel);

            cg.getStyle().setBorder(Border.
                    createRoundBorder(20, 20));
            cg.getSelectedStyle().setBorder(Border.
                    createRoundBorder(20, 20));
            cg.getStyle().setMargin(0, 0, 0, 0);

            cg.getSelectedStyle().setMargin(0, 0, 0, 0);

            Command[] cmds = new Command[1];

            cmds[0] = new Command("Continue");

            Dialog.setCommandsAsButtons(true);

            Dialog.show("ABOUT", cg, cmds);

        } else if (e.getSource() == feedbackButton) {

            Container cg = new Container();
            // Same fixed 180-high container as the about dialog. The text area is placed at y 95
            // between the prompt labels and the email label at 150.
            cg.setLayout(new CoordinateLayout(dialogWidth, 180));
            cg.setPreferredW(dialogWidth);
            cg.setPreferredH(180);
            cg.getStyle().setMargin(0, 0, 0, 0);
            cg.getSelectedStyle().setMargin(0, 0, 0, 0);

            Label titleLabel = new Label("ReadyMade Quotes VE");
            titleLabel.getStyle().setFont(resources.getFont("RMJFont14"));
            titleLabel.setFocusable(false);
            titleLabel.getStyle().setBorder(null);
            titleLabel.setX(0);
            titleLabel.setY(10);
            titleLabel.setPreferredW(dialogWidth);
            titleLabel.setAlignment(Component.CENTER);

            cg.addComponent(titleLabel);

            Label feedbackLabel = new Label("Please provide your");
            feedbackLabel.getStyle().setFont(resources.getFont("mPustakFont"));
            feedbackLabel.setFocusable(false);
            feedbackLabel.getStyle().setBorder(null);
            feedbackLabel.getStyle().setMargin(3, 3, 3, 3);
            feedbackLabel.setX(0);
            feedbackLabel.setY(35);
            feedbackLabel.setPreferredW(dialogWidth);
            feedbackLabel.setPreferredH(35);
            feedbackLabel.setAlignment(Component.CENTER);

            cg.addComponent(feedbackLabel);

            Label feedbackLabel2 = new Label("valuable feedback below");
            feedbackLabel2.getStyle().setFont(resources.getFont("mPustakFont"));
            feedbackLabel2.setFocusable(false);
            feedbackLabel2.getStyle().setBorder(null);
            feedbackLabel2.getStyle().setMargin(3, 3, 3, 3);
            feedbackLabel2.setX(0);
            feedbackLabel2.setY(60);
            feedbackLabel2.setPreferredW(dialogWidth);
            feedbackLabel2.setPreferredH(30);
            feedbackLabel2.setAlignment(Component.CENTER);

            cg.addComponent(feedbackLabel2);

            Label emailLabel = new Label("info@sample-studio.example");
            emailLabel.getStyle().setFont(resources.getFont("mPustakFont12"));
            emailLabel.setFocusable(false);
            emailLabel.getStyle().setBorder(null);
            emailLabel.getStyle().setFgColor(0x0000FF);
            emailLabel.setX(0);
            emailLabel.setY(150);
            emailLabel.getStyle().setMargin(3, 3, 3, 3);
            emailLabel.setPreferredW(dialogWidth);
            emailLabel.setAlignment(Component.CENTER);

            cg.addComponent(emailLabel);

            // Five rows by 23 columns, starting empty. Its preferred size (dialogWidth-20 by 50)
            // and x of 10 center it horizontally in the container.
            feedbackArea = new TextArea("", 5, 23);
            feedbackArea.setHint("Press CENTER key to enter feedback");
            feedbackArea.getStyle().setFont(resources.getFont("mPustakFont"));
            feedbackArea.getStyle().setMargin(3, 3, 3, 3);
            feedbackArea.setX(10);
            feedbackArea.setY(95);
            feedbackArea.setEditable(true);
            feedbackArea.getStyle().setFgColor(0x000000);
            feedbackArea.getSelectedStyle().setFgColor(0x000000);
            feedbackArea.getStyle().setBorder(Border.createLineBorder(2));
            feedbackArea.getSelectedStyle().setBorder(Border.createLineBorder(2));
            feedbackArea.getStyle().setBgColor(0x00ECF2B1);
            feedbackArea.getSelectedStyle().setBgColor(0x00ECF2B1);
            feedbackArea.setPreferredW(dialogWidth - 20);
            feedbackArea.setPreferredH(50);
            feedbackArea.setAlignment(Component.CENTER);
            feedbackArea.addFocusListener(this);

            cg.addComponent(feedbackArea);
            cg.getStyle().setBorder(Border.
                    createRoundBorder(20, 20));
            cg.getSelectedStyle().setBorder(Border.
                    createRoundBorder(20, 20));
            cg.getStyle().setMargin(0, 0, 0, 0);

            cg.getSelectedStyle().setMargin(0, 0, 0, 0);

            Command[] cmds = new Command[1];

            cmds[0] = new Command("Submit");

            // Unlike help and about, the Submit command appears as a soft key rather than an
            // on-screen button.
            Dialog.setCommandsAsButtons(false);

            // Blocks until Submit is chosen. Only after it returns is the typed text read below.
            Dialog.show("FEEDBACK", cg, cmds);

            String feedbackText = feedbackArea.getText();
            // After trimming, text made only of whitespace becomes empty, and the request is
            // skipped with no dialog shown.
            feedbackText = feedbackText.trim();

            if (!feedbackText.equals("")) {
                String url = "http://update.sample-app.example/api/f.php";

                Data data = new Data();

                // Builds key=value pairs joined by "&". Only the feedback text is passed through
                // the MIDlet's urlEncode. The display sizes are plain integers, and the install id
                // comes from a new Data instance as written.
                String post_data = "c=" + "j" + "&a=" + "YOUR_APP_ID" + "&pm=" + "" + "" + "&l=" + "en" + "&v=" + "1.1" +
                        "&dw=" + Display.getInstance().getDisplayWidth() +
                        "&dh=" + Display.getInstance().getDisplayHeight() +
                        "&i=" + data.getInstallId() +
                        "&f=" + ((ReadyMadeQuotes)midlet).urlEncode(feedbackText);

                HttpConnection httpConn = null;

                DataOutputStream o_stream = null;

                try {
                    // READ_WRITE is required because the body is written to the connection and the
                    // response code is then read from it.
                    httpConn = (HttpConnection) Connector.open(url, Connector.READ_WRITE);
                    httpConn.setRequestMethod(HttpConnection.POST);
                    httpConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    httpConn.setRequestProperty("User-Agent", "ReadyMadeQuotes/1.1");
                    // The length is the byte count from the platform's default encoding, the same
                    // getBytes call used for the write below, so the header matches the bytes
                    // actually sent.
                    httpConn.setRequestProperty("Content-Length", "" + post_data.getBytes().length);

                    o_stream = httpConn.openDataOutputStream();
                    o_stream.write(post_data.getBytes());
                    o_stream.flush();

                    // getResponseCode waits for the server's reply. Only status 200 counts as
                    // success, and any other status shows the error dialog.
                    int resp_code = httpConn.getResponseCode();

                    if (resp_code == HttpConnection.HTTP_OK) {
                        Dialog.show("FEEDBACK", "Feedback submitted successfully.", "OK", null);
                    } else {
                        Dialog.show("Oops!", "There was an error submitting feedback. Please check Internet access and try again.", "OK", null);
                    }

                } catch (Exception e2) {
                    Dialog.show("Oops!", "There was an error submitting feedback. Please check Internet access and try again.", "OK", null);
                } finally {

                    // The stream is closed before the connection. If a close fails, another error
                    // dialog appears even when the success dialog was already shown.
                    if (o_stream != null) {
                        try {
                            o_stream.close();
                        } catch (Exception e3) {
                            Dialog.show("Oops!", "There was an error submitting feedback. Please check Internet access and try again.", "OK", null);
                        }
                    }

                    if (httpConn != null) {
                        try {
                            httpConn.close();
                        } catch (Exception e4) {
                            Dialog.show("Oops!", "There was an error submitting feedback. Please check Internet access and try again.", "OK", null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Gaining focus replaces the button's icon with its "_zoom" image. focusLost restores the
     * normal image.
     */
    public void focusGained(Component component) {
        try {
            if (component == startButton) {
                Image start_zoom = Image.createImage("/START_zoom.png");
                startButton.setIcon(start_zoom);
                startButton.repaint();
            } else if (component == null) {
                Image scores_zoom = Image.createImage("/SCORES_zoom.png");
                ((Label) null).setIcon(scores_zoom);
                ((Component)null).repaint();
            }  else if (component == helpButton) {
                Image help_zoom = Image.createImage("/HELP_zoom.png");
                helpButton.setIcon(help_zoom);
                helpButton.repaint();
            } else if (component == aboutButton) {
                Image about_zoom = Image.createImage("/ABOUT_zoom.png");
                aboutButton.setIcon(about_zoom);
                aboutButton.repaint();
            } else if (component == feedbackButton) {
                Image feedback_zoom = Image.createImage("/FEEDBACK_zoom.png");
                feedbackButton.setIcon(feedback_zoom);
                feedbackButton.repaint();
            } else if (component == exitButton) {
                Image exit_zoom = Image.createImage("/EXITMAIN_zoom.png");
                exitButton.setIcon(exit_zoom);
                exitButton.repaint();
            }
        } catch (IOException ie) {}
    }

    /**
     * Mirrors focusGained by loading each button's normal icon again, the same image it was given
     * in the constructor.
     */
    public void focusLost(Component component) {
        try {
            if (component == startButton) {
                Image start = Image.createImage("/START.png");
                startButton.setIcon(start);
                startButton.repaint();
            } else if (component == null) {
                Image scores = Image.createImage("/SCORES.png");
                ((Label) null).setIcon(scores);
                ((Component)null).repaint();
            } else if (component == helpButton) {
                Image help = Image.createImage("/HELP.png");
                helpButton.setIcon(help);
                helpButton.repaint();
            } else if (component == aboutButton) {
                Image about = Image.createImage("/ABOUT.png");
                aboutButton.setIcon(about);
                aboutButton.repaint();
            } else if (component == feedbackButton) {
                Image feedback = Image.createImage("/FEEDBACK.png");
                feedbackButton.setIcon(feedback);
                feedbackButton.repaint();
            } else if (component == exitButton) {
                Image exit = Image.createImage("/EXITMAIN.png");
                exitButton.setIcon(exit);
                exitButton.repaint();
            }
        } catch (IOException ie) {}
    }
}
