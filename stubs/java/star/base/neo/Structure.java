// Stand-in of the host program (plain replacement; not the real product).
package star.base.neo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in's structure file, /host-structure.txt: per class, its named children, its initial
 * properties, and the server commands that create an object. An entry for a class applies to its
 * subclasses too.
 */
final class Structure
{
  private static final List<String[]> ENTRIES = read();

  private Structure()
  {
  }

  private static List<String[]> read()
  {
    List<String[]> entries = new ArrayList<>();
    try (InputStream in = Structure.class.getResourceAsStream("/host-structure.txt")) {
      BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
      for (String line; (line = reader.readLine()) != null;) {
        line = line.replaceAll("#.*", "").trim();
        if (!line.isEmpty()) {
          entries.add(line.split("\\s+"));
        }
      }
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
    return entries;
  }

  /** The entries of a kind for a class and its superclasses, the most general first. */
  static List<String[]> entries(Class<?> type, String kind)
  {
    List<Class<?>> chain = new ArrayList<>();
    for (Class<?> c = type; c != null; c = c.getSuperclass()) {
      chain.add(0, c);
    }
    List<String[]> result = new ArrayList<>();
    for (Class<?> c : chain) {
      for (String[] e : ENTRIES) {
        if (e[0].equals(c.getName()) && e[1].equals(kind)) {
          result.add(e);
        }
      }
    }
    return result;
  }

  /** The creates entry for a command sent to an object of this type, or null. */
  static String[] creates(Class<?> type, String command)
  {
    String[] found = null;
    for (String[] e : entries(type, "creates")) {
      if (e[2].equals(command)) {
        found = e;
      }
    }
    return found;
  }

  static Class<? extends ClientServerObject> type(String name)
  {
    try {
      return Class.forName(name, true, Structure.class.getClassLoader()).asSubclass(ClientServerObject.class);
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException("Unknown class in the structure file: " + name, e);
    }
  }

  /** Gives a new object its named children and initial properties. */
  static void complete(ClientServerObject object)
  {
    for (String[] e : entries(object.getClass(), "child")) {
      object._children.put(e[2], object.getObjectRegistry().build(type(e[3]), object, e[2]));
      if (e.length > 4 && e[4].equals("hidden")) {
        object._hiddenChildren.add(e[2]);
      }
    }
    for (String[] e : entries(object.getClass(), "property")) {
      object._properties.put(e[2], value(e[3], String.join(" ", java.util.Arrays.copyOfRange(e, 4, e.length))));
    }
  }

  private static Object value(String type, String text)
  {
    switch (type) {
      case "boolean":
        return Boolean.parseBoolean(text);
      case "int":
        return Integer.parseInt(text);
      case "double":
        return Double.parseDouble(text);
      case "doubles":
        DoubleVector v = new DoubleVector();
        for (String d : text.trim().split("\\s+")) {
          if (!d.isEmpty()) {
            v.add(Double.parseDouble(d));
          }
        }
        return v;
      case "strings":
        StringVector strings = new StringVector();
        for (String t : text.trim().split("\\s+")) {
          if (!t.isEmpty()) {
            strings.add(t);
          }
        }
        return strings;
      default:
        return text;
    }
  }
}
