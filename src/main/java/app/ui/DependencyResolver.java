/*
 * Expands a resolution's contexts by replacing each disjunction-policy context with the contexts
 * that resolving its body yields, while subclasses supply per-node resolution through resolveNode.
 * Each pass rebuilds the list and drops literal contexts whose names repeat, and passes repeat
 * while any resolution reports dependencies.
 */
package app.ui;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class DependencyResolver {


    /**
     * Возвращает список уникального списка новых ситуаций
     *
     * @param contextList Список ситуаций
     * @param literals    имена литерлов в списке ситуаций
     * @return Пару новых уникальных ситуаций к старому списку, и их литератлы
     * @implNote Обработка зависимости
     * */
    private Pair<List<Context2>, Set<String>> collectNew(List<Context2> contextList, Set<String> literals) {
        List<Context2> newContexts = new ArrayList<>(contextList.size());
        Set<String>    newLiterals = new HashSet<>(contextList.size());

        // Non-literal contexts always pass through, and a literal is kept only the first time its
        // name appears. Example: with literals {a} and incoming [a, b, b, g], where g is no
        // Literal, the result is [b, g] with names {b}.
        for (Context2 newContext : contextList) {
            if (newContext.getNode() instanceof Literal) {
                String name = ((Literal) newContext.getNode()).getName();

                // A name already known, or already taken from this list, is skipped.
                if (literals.contains(name) || newLiterals.contains(name)) continue;

                newContexts.add(newContext);
                newLiterals.add(name);

                continue;
            }

            newContexts.add(newContext);
        }

        return new Pair<>(newContexts, newLiterals);
    }


    /**
     * The hasDependencies flag on each result decides whether collectDependencies runs another
     * pass.
     */
    public abstract Resolution resolveNode(Node node);

    public List<Context2> collectDependencies(Resolution historyResolution) {
        List<Context2> all                  = historyResolution.getContexts();
        boolean        foundDependencies    = true;

        // Повторяем, пока разрешение узлов находит новые зависимости
        while(foundDependencies) {
            foundDependencies = false;

            List<Context2> collected = new ArrayList<>(all.size());

            Set<String> literals    = new HashSet<>(all.size());
            List<Context2> disjunctions = new ArrayList<>(2);


            //наладить списки их по приоритету
            for (Context2 context : all) {

                Node node = context.getNode();

                // Disjunctions are not copied into collected, so each is replaced by what its body
                // resolves to.
                if(node.getPolicy().equals(VariableName.DISJUNCTION)) disjunctions.add(context);
                else {
                    collected.add(context);

                    if (node instanceof Literal) {
                        literals.add(((Literal) node).getName());
                    }
                }
            }

            // Disjunctions are resolved after all other contexts are gathered, so literals
            // resolved from them that repeat an existing name are dropped.
            for (Context2 context : disjunctions) {
                Node node = context.getBody();

                if(node instanceof GroupNode) {
                    // Literals added from one child are excluded from later children's results.
                    for (Node child : ((GroupNode) node).getChildren()) {
                        Resolution resolution = resolveNode(child);
                        foundDependencies = foundDependencies || resolution.hasDependencies();

                        Pair<List<Context2>, Set<String>> newValues = collectNew(resolution.getContexts(), literals);
                        collected.addAll(newValues.getFirst());
                        literals.addAll(newValues.getSecond());
                    }
                } else {
                    Resolution resolution = resolveNode(node);
                    foundDependencies = foundDependencies || resolution.hasDependencies();

                    Pair<List<Context2>, Set<String>> newValues = collectNew(resolution.getContexts(), literals);
                    collected.addAll(newValues.getFirst());
                    literals.addAll(newValues.getSecond());
                }


            }

            // The next pass uses the expanded list, so disjunctions produced by resolution get
            // resolved in turn.
            all = collected;
        }

        return all;
    }


}
