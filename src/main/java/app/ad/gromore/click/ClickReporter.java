package app.ad.gromore.click;

/**
 * Remembers that a native ad was clicked.
 */
public class ClickReporter {
    public static ClickReporter instance;
    public boolean clicked = false;

    public static synchronized ClickReporter getInstance() {
        if (instance == null) {
            instance = new ClickReporter();
        }
        return instance;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }
}
