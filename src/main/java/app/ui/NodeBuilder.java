/*
 * Tree node contract built on ConfigSection: children are added and removed, and each node reaches
 * its parent through getParent2 and its owning Document.
 */
package app.ui;

import java.util.Map;

@Deprecated
public abstract interface NodeBuilder extends ConfigSection
{
  public abstract void addChild(NodeBuilder child);

  public abstract void removeChild(NodeBuilder child);

  public abstract NodeBuilder getParent2();

  public abstract Document getDocument();

  public abstract void setAttributes(Map<String, Object> attributes);

  /**
   * Redeclared from ConfigSection so the node type states the key/value setter itself.
   */
  @Override
  public abstract void set(String key, Object value);
}
