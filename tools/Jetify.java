// Rewrites an AAR built on the old support library to androidx: java -cp JETIFIER Jetify.java IN OUT
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.Set;

@SuppressWarnings("deprecation")
public class Jetify {
    public static void main(String[] a) {
        Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null)
                .transform(Set.of(new FileMapping(new File(a[0]), new File(a[1]))), false);
    }
}
