package a5game.common;

/**
 * The tap of a button, made with the button that fired it.
 */
public class XActionEvent {
    public final XButton source;

    public XActionEvent(XButton source) {
        this.source = source;
    }
}
