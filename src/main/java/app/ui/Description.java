/*
 * Abstract labelled description whose subclasses supply size, depth and formatting, with toString
 * rendering it through format at -1 tabs.
 */
package app.ui;

@Deprecated
public abstract class Description implements Named<Description> {

    protected String label;

    public abstract int getSize();

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        return format(-1);
    }

    public abstract int getDepth();

    public abstract String format(int tabs);

    public void setLabel(String label) {
        this.label = label;
    }
}
