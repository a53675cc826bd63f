/*
 * Builds a POST request with the body "hello", writes it through RecordCodec into an in-memory
 * buffer and reads it back, then prints the method, target, version and body. It also resolves one
 * environment placeholder and reads one CRLF-terminated line. Only when a display is present does
 * it show a regex-checked field and a shadowed text pane in a window.
 */
import java.awt.GraphicsEnvironment;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

import javax.swing.JFrame;
import javax.swing.JPanel;

import app.ui.Body;
import app.ui.EnvPlaceholderResolver;
import app.ui.Envelope;
import app.ui.LineReader;
import app.ui.NamedNode;
import app.ui.RecordCodec;
import app.ui.RegexTextField;
import app.ui.RequestMethod;
import app.ui.ShadowTextPane;
import app.ui.Source;

/**
 * Calls a few of the library's jobs on input it makes and prints what came back.
 * With a display, it also shows the two Swing controls in a window.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        Envelope envelope = new Envelope();
        envelope.setMethod(RequestMethod.POST);
        envelope.setTarget("/notes");
        envelope.setVersion("HTTP/1.1");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Body reports its length under RecordCodec.lengthKey() as an attribute: "5" for the five
        // bytes of "hello".
        RecordCodec.writeStream(new Source(envelope, new Body("hello".getBytes(StandardCharsets.UTF_8))), out);
        InputStream in = new ByteArrayInputStream(out.toByteArray());
        // The envelope is read first, and readEncodedBytes is then given that envelope and the
        // same stream, so the body is read from where the envelope ended.
        Envelope read = RecordCodec.readEnvelope(in);
        System.out.println("request: " + read.getMethod() + " " + read.getTarget() + " " + read.getVersion()
                + ", body: " + new String(RecordCodec.readEncodedBytes(read, in), StandardCharsets.UTF_8));

        EnvPlaceholderResolver resolver = new EnvPlaceholderResolver();
        // With the ":-" form the fallback is used when the variable is unset or empty, so an unset
        // EXAMPLE_UNSET prints "fallback".
        System.out.println("placeholder: " + resolver.resolve(new NamedNode(EnvPlaceholderResolver.KEY, "${EXAMPLE_UNSET:-fallback}")));

        InputStream lines = new ByteArrayInputStream("first line\r\nsecond".getBytes(StandardCharsets.UTF_8));
        // With true the CR/LF is left off, so this prints "first line" and leaves "second" unread.
        System.out.println("line: " + LineReader.readLine(lines, true, new ByteArrayOutputStream()));

        // Swing needs a display, so in headless mode the window part is skipped.
        if (!GraphicsEnvironment.isHeadless()) {
            // A null layout means each control appears where its setBounds call puts it.
            JPanel panel = new JPanel(null);
            RegexTextField field = new RegexTextField("digits only", Pattern.compile("\\d+"));
            field.setBounds(20, 20, 200, 30);
            panel.add(field);
            ShadowTextPane pane = new ShadowTextPane();
            pane.setBounds(20, 70, 200, 30);
            pane.setText("shadowed text");
            pane.applyCenteredStyle();
            pane.attachShadow(panel);
            JFrame frame = new JFrame("app.ui controls");
            // DISPOSE_ON_CLOSE frees the window on close rather than exiting the JVM.
            frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            frame.setContentPane(panel);
            frame.setSize(260, 160);
            frame.setVisible(true);
        }
    }
}
