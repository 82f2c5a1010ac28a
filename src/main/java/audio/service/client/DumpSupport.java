/*
 * Lets an object write a text dump through DumpWriter, which wraps a PrintWriter and adds space
 * padding and chainable print calls.
 */
package audio.service.client;

import java.io.PrintWriter;

public interface DumpSupport
{
    void dump(DumpWriter out);

    final class DumpWriter
    {
        public final PrintWriter writer;

        public DumpWriter(PrintWriter writer)
        {
            this.writer = writer;
        }

        public DumpWriter indent(int columns)
        {
            for (int i = 0; i < columns; i++)
                writer.append(' ');
            return this;
        }

        public DumpWriter print(Object o)
        {
            // o must not be null, because toString() is called on it.
            writer.print(o.toString());
            return this;
        }
    }
}
