/*
 * Resolves a Tag for a Value from options and context, and reports which values it accepts.
 */
package app.ui;

public interface TagResolver
{
	Tag resolve(Value value, Options options, Context2 context);

	boolean accepts(Value value);
}
