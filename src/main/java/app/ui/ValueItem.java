/*
 * A binding with only start and end marks, reporting kind Value.
 */
package app.ui;

public final class ValueItem extends Binding {
	
	public ValueItem(Mark start, Mark end) { super(start, end); }

	@Override
	public BindingKind kind() { return BindingKind.Value; }
	
}
