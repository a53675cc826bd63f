package app.ui;

/**
 * The tag a resolver registers its evaluator under.
 */
public class Item extends Tag {

    public Item(String value) {
        super(value);
    }
}
