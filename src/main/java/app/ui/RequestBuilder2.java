/*
 * A deprecated builder that narrows the chained setters of BaseBuilder to return itself, and casts
 * the built result to Request. It also holds a label and an enabled flag that are set and read
 * directly.
 */
package app.ui;

@Deprecated 
public class RequestBuilder2 extends BaseBuilder{

     protected RequestBuilder2(BuilderContext context) {
         super(context);
         label=null;
         // Without this line enabled would start as false, the default for a boolean field.
         enabled=true;
     }

     @Override
     public RequestBuilder2 withFlag(boolean flag) {
         super.withFlag(flag);
         return this;
     }

     @Override
     public RequestBuilder2 withSymbol(char c) {
         super.withSymbol(c);
         return this;
     }

     @Override
     public Request build() {
         // Throws ClassCastException if the parent builder produces something other than a
         // Request.
         return (Request)super.build();
     }

     private boolean enabled;
     private String label;

     public RequestBuilder2 setLabel(String text) {
         label=text;
         return this;
     }

     public String getLabel() { return label; }

     public RequestBuilder2 setEnabled(boolean value) {
         enabled=value;
         return this;
     }

     public boolean isEnabled() { return enabled; }
}
