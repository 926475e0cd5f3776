package example;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs an example's main under Robolectric (the Android host here):
 * mvn -B -Pexample test -Dexample=&lt;class&gt; -Dexample.args="&lt;args&gt;".
 */
@RunWith(RobolectricTestRunner.class)
public class RunExample {
    @Test
    public void run() throws Exception {
        String args = System.getProperty("example.args", "").trim();
        Class.forName(System.getProperty("example"))
                .getMethod("main", String[].class)
                .invoke(null, (Object) (args.isEmpty() ? new String[0] : args.split("\\s+")));
    }
}
