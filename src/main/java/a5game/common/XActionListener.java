package a5game.common;

/**
 * Told by XButton.cycle() when a tap on the button has been released.
 */
public interface XActionListener {
    public void actionPerformed(XActionEvent e);
}
