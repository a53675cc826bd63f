package app.ui;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Resolves nodes through the evaluator registered for their tag.
 */
public abstract class AbstractResolver {

    protected final Map<Item, Evaluator> evaluators = new HashMap<>();
    protected final Context context;
    protected final Collection<Context> contexts;
    protected final Settings settings;

    public AbstractResolver(Context context, Collection<Context> contexts, Settings settings) {
        this.context = context;
        this.contexts = contexts;
        this.settings = settings;
    }

    public AbstractResolver(Settings settings) {
        this(null, Collections.emptyList(), settings);
    }

    /**
     * Runs the evaluator registered for the node's tag; null when none is.
     */
    public Object resolve(BeanProperty node) {
        Evaluator evaluator = evaluators.get(node.getTag());
        return evaluator == null ? null : evaluator.evaluate(node);
    }

    protected String getText(NamedNode node) {
        return node.getText();
    }
}
