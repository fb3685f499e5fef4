package nc.ui.glpub;

/**
 * A panel that an IParent frame shows in turn (IParent.showNext).
 */
public interface IUiPanel {
}
