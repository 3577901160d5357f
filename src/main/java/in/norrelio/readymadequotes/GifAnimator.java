package in.norrelio.readymadequotes;

import com.sun.lwuit.Button;

/**
 * Animates a GIF ad: while the app runs, whenever the quotes screen shows a GIF ad, it puts the
 * decoder's next frame on the ad button.
 */
class GifAnimator extends Thread {

    private PlayScreen screen;

    GifAnimator(PlayScreen screen) {
        this.screen = screen;
    }

    public void run() {
        while (true) {
            Button button = PlayScreen.adButton;
            if (PlayScreen.isGifAd && button != null) {
                button.setIcon(PlayScreen.gifDecoder.nextFrame());
                screen.repaint();
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
