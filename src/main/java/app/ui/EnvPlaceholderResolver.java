package app.ui;

import java.util.Arrays;
import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * Resolves placeholder text of a node: the text is split by a pattern and the variable it names
 * is looked up in the environment.
 */
public class EnvPlaceholderResolver
    extends AbstractResolver
{
    public EnvPlaceholderResolver( Context context, Collection<Context> contexts, Settings settings )
    {
        super( context, contexts, settings );
        evaluators.put( KEY, new PlaceholderLookup() );
    }

    public EnvPlaceholderResolver()
    {
        super( new Settings() );
        evaluators.put( KEY, new PlaceholderLookup() );
    }

    
    /**
     * This decodes only through static methods that read no static fields, so its place before the
     * pattern field does not matter.
     */
    public static final Item KEY = new Item( tagName() );

    private class PlaceholderLookup
        extends Evaluator
    {
        @Override
        public Object evaluate( BeanProperty ns )
        {
            String unresolvedValue = resolveWith( EnvPlaceholderResolver.this, (NamedNode)ns );
            Matcher m = pattern.matcher( unresolvedValue );
            // Text that is not a placeholder is returned as written.
            if ( !m.matches() )
            {
                return unresolvedValue;
            }
            // Named groups are looked up by name, so each decoded group name must exist in the
            // pattern or group() throws IllegalArgumentException; an unmatched optional group
            // yields null.
            String key = m.group( nameGroup() ),
                   defaultValue = m.group( defaultGroup() ),
                   operator = m.group( operatorGroup() );
            // The operator decides how a missing variable is handled. A null default becomes an
            // empty string, so the default passed on is never null.
            return resolveOrDefault( key, operator, 
                                     defaultValue == null ? emptyString() 
                                                          : defaultValue, getEnv( key ) );
        }
    }
    
    
   /**
    * Picks the text that replaces a placeholder.
    * @param key the name of the requested variable, used in error messages
    * @param operator the part of the placeholder that decides how a missing variable is treated
    * @param defaultValue the value returned when the variable is missing and {@code operator} allows it
    * @param envValue the value of the environment variable, or null
    * @return the environment value if it is set and not empty, otherwise the default value or an empty string
    */
    public String resolveOrDefault( String key, String operator, String defaultValue, String envValue )
    {
        // A set, non-empty variable always wins, so every later check sees only a null or empty
        // envValue.
        if ( envValue != null && !envValue.isEmpty() )
        {
            return envValue;
        }
        if ( operator == null )
        {
            return emptyString();
        }
        // This marker rejects only an unset variable; an empty one falls through to the checks
        // below.
        if ( operator.equals( unsetMarker() )  && envValue == null )
        {
            throw new MissingVariableException(unsetMessage() + key + defaultLabel() + defaultValue );
        }
        // This marker rejects both an unset and an empty variable, with separate messages.
        if ( operator.equals( unsetOrEmptyMarker() ) )
        {
            if ( envValue == null )
            {
                throw new MissingVariableException( unsetMessage() + key + defaultLabel() + defaultValue );
            }
            if ( envValue.isEmpty() )
            {
                throw new MissingVariableException( emptyMessage() + key + defaultLabel() + defaultValue );
            }
        }
        // With this prefix an empty variable also takes the default. Otherwise only an unset one
        // does, and an empty one yields the empty string at the end.
        if ( operator.startsWith( emptyAsUnsetPrefix() ) )
        {
            if ( envValue == null || envValue.isEmpty() )
            {
                return defaultValue;
            }
        }
        else if ( envValue == null )
        {
            return defaultValue;
        }
        return emptyString();
    }

    private static String
        defaultLabel()
    {
        long[] words = new long[1];
        words[0] = -201714611443075178L;
        byte[] bytes = unpackBytes( words, -201714611443083348L );
        bytes = Arrays.copyOf( bytes, 2 );
        return new String( bytes, 0, 2 );
    }

    private static String
        emptyMessage()
    {
        long[] words = new long[4];
        words[0] = 5133124417962299542L;
        words[1] = 443841371428084157L;
        words[2] = 4845248050144533669L;
        words[3] = 2761169531554938355L;
        // Arrays.copyOf keeps the first 25 of the 32 unpacked bytes. new String then decodes them
        // with the platform default charset.
        byte[] bytes = Arrays.copyOf( unpackBytes( words, 2761169531554938323L ), 25 );
        return new String( bytes, 0, 25 );
    }

    private static String
        emptyAsUnsetPrefix()
    {
        long[] words = new long[1];
        words[0] = 7122448345477887991L;
        byte[] bytes = unpackBytes( words, 7122448345477887949L );
        bytes = Arrays.copyOf( bytes, 1 );
        return new String( bytes, 0, 1 );
    }

    /**
     * This is compiled once at class load. An invalid expression would make class initialization
     * fail, not a single lookup.
     */
    public static final Pattern
        pattern =
        Pattern.compile( patternText() );


    private static String
        unsetMessage()
    {
        long[] words = new long[4];
        words[0] = -15928560427714839L;
        words[1] = -5922388510749147447L;
        words[2] = -4773413097456435235L;
        words[3] = -2332856470317614392L;
        byte[] bytes =
            Arrays.copyOf( unpackBytes( words, -2332856470319702108L ), 27 );
        return new String( bytes, 0, 27 );
    }

    private static String
        tagName()
    {
        long[] words = new long[1];
        words[0] = 3067808477273917124L;
        byte[] bytes = unpackBytes( words, 3067808475826766821L );
        bytes = Arrays.copyOf( bytes, 4 );
        return new String( bytes, 0, 4 );
    }


    private static String unsetMarker()
         {
        long[] words = new long[1];
        words[0] = 4777084254021256644L;
        byte[] bytes = unpackBytes( words, 4777084254021256699L );
        bytes = Arrays.copyOf( bytes, 1 );
        return new String( bytes, 0, 1 );
    }


    /**
     * Each call returns a new empty instance; compare it with equals, not ==.
     */
    private static String emptyString()
    {
        return new String();
    }



    private static String unsetOrEmptyMarker()
         {
        long[] words = new long[1];
        words[0] = -1802573386259792348L;
        byte[] bytes = unpackBytes( words, -1802573386259807970L );
        bytes = Arrays.copyOf( bytes, 2 );
        return new String( bytes, 0, 2 );
    }

    /**
     * This is a public instance method, so a subclass can supply values other than the process
     * environment.
     */
    public String getEnv( String key )
    {
        return System.getenv( key );
    }

    // Each long is XORed with the key and split into its eight bytes, lowest byte first.
    private static byte[] unpackBytes( long[] words, long key )
    {
        // Each word gives eight bytes, so four words give 32 and callers then cut to their length,
        // for example 25.
        byte[] bytes = new byte[words.length * 8];
        for ( int i = 0; i < words.length; ++i )
        {
            for ( int j = 0; j < 8; ++j )
            {
                // Masking with 255 drops the sign bits that the arithmetic shift copies in, so
                // each byte is exactly bits j*8 to j*8+7 of the XORed word; j = 1 takes the
                // second-lowest byte.
                bytes[i * 8 + j] = (byte)( ( words[i] ^ key ) >> ( j * 8 ) & 255L );
            }
        }
        return bytes;
    }


    public static String resolveWith( EnvPlaceholderResolver resolver, NamedNode element )
    {
        return resolver.getText( element );
    }
    
    private static String
        operatorGroup()
    {
        long[] words = new long[2];
        words[0] = -4190453359764219176L;
        words[1] = -6148286858295427111L;
        byte[] bytes = Arrays.copyOf( unpackBytes( words, -6148286858295427157L ), 9 );
        return new String( bytes, 0, 9 );
    }



    private static String
        defaultGroup()
    {
        long[] words = new long[1];
        words[0] = -3570500793662131008L;
        byte[] bytes = unpackBytes( words, -3570501182568213066L );
        bytes = Arrays.copyOf( bytes, 5 );
        return new String( bytes, 0, 5 );
    }

    private static String
        patternText()
    {
        long[] words = new long[9];
        words[0] = 5525340994977298833L;
        words[1] = 266778118929059303L;
        words[2] = 6482509512133933553L;
        words[3] = 1351038409174898419L;
        words[4] = 1942036705475057568L;
        words[5] = 1216700940854958739L;
        words[6] = 5588391102959274414L;
        words[7] = 5525340659483613926L;
        words[8] = 7412546922567063699L;
        byte[] bytes =
            Arrays.copyOf( unpackBytes( words, 7412546922568885711L ), 67 );
        return new String( bytes, 0, 67 );
    }

    private static String
        nameGroup()
    {
        long[] words = new long[1];
        words[0] = 3550763208775748483L;
        byte[] bytes = unpackBytes( words, 3550763208194632429L );
        bytes = Arrays.copyOf( bytes, 4 );
        return new String( bytes, 0, 4 );
    }


}
