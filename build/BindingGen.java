// Writes the binding classes of the app's layouts, as the Android build's view binding and data binding do (the
// Debian aapt has no binding compiler). Run in generate-sources after aapt (pom.xml):
//   java build/BindingGen.java RES_DIR OUT_DIR JAVA_SRC_DIR
// For every RES_DIR/layout/*.xml it writes <package>.databinding.<PascalName>Binding (package from the manifest
// beside RES_DIR):
//  - view binding: a final class with a public field for each view with an android:id (name: camelCase of the id,
//    type: the tag; an <include> is typed by the included layout's binding), getRoot, inflate, bind;
//  - data binding, when the root view carries android:tag="layout/<name>_0" (the form of a <layout> file after the
//    binding compiler has stripped it; aapt 1 can't read <layout>): an abstract ViewDataBinding with the fields in
//    alphabetical order, and a plain <Name>BindingImpl unless JAVA_SRC_DIR holds a hand-written one. In the layout,
//    views the Impl reaches by slot without an id carry android:tag="binding_N", and a data-binding <include> must
//    sit in the root or in such a tagged view.
// Also the data binding mappers (androidx.databinding.DataBinderMapperImpl and <package>.DataBinderMapperImpl) and
// androidx.databinding.DataBindingComponent. The build passes the copy of src/main/java that it compiles, so an Impl
// left out of the build (build/excluded.txt) is replaced by a plain one.
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Holds the shared state of one run. main first reads the package from the manifest into pkg and
 * rCls, then puts every layout into layouts, and only then walks the views. Nothing is written
 * until every layout is known, because an <include> is typed by the binding class of the layout it
 * names.
 */
public class BindingGen {
    /**
     * Attributes are looked up by this namespace URI, not by the android: prefix. That only works
     * because parse makes the parser namespace aware.
     */
    static final String ANDROID = "http://schemas.android.com/apk/res/android";
    /**
     * collect returns at these tags before creating a V, so neither they nor anything nested
     * inside them gets a field or a slot.
     */
    static final List<String> NOT_VIEWS = List.of("requestFocus", "tag", "fragment", "data", "variable", "import");

    /** A view of a layout that gets a field or a slot. */
    static final class V {
        String type;          // view class, or binding class of an <include>
        String idName;        // the id's resource name, or null
        String idRef;         // R.id.x / android.R.id.x
        String field;         // field name, or null when the view has no id
        String include;       // layout name of an <include>, or null
        V parent;             // nearest enclosing view (null for the root)
        /**
         * Parsed in collect from the text after "binding_"; -1 when the view carries no such tag.
         */
        int tagSlot = -1;     // N of android:tag="binding_N"
        /**
         * Set only by assignSlots, which runs only when a plain Impl is generated; -1 means the
         * view is not in the array.
         */
        int slot = -1;        // data binding: index in mapBindings' array
        /**
         * True only for the layout file's root element, so no V of a <merge> file has it and that
         * Layout's root stays null.
         */
        boolean root;
    }

    /**
     * One per layout file. name is the file name without .xml, and cls is the simple name of its
     * binding class. el keeps the parsed root so collect can run after all layouts are registered.
     * views lists the views in document pre-order.
     */
    static final class Layout {
        String name, cls;
        boolean merge, dataBinding;
        Element el;
        V root;
        final List<V> views = new ArrayList<>();
    }

    /**
     * Set once in main from the manifest and read by every generator method, so main must set them
     * before collect or any writer runs.
     */
    static String pkg, rCls;
    /**
     * Keyed by layout name, in sorted file order, so the classes and the mapper's branches come
     * out in the same order on every run.
     */
    static final Map<String, Layout> layouts = new LinkedHashMap<>();

    public static void main(String[] args) throws Exception {
        // Arguments are positional: RES_DIR, OUT_DIR, JAVA_SRC_DIR.
        Path res = Path.of(args[0]), out = Path.of(args[1]), src = Path.of(args[2]);
        // The manifest is a sibling of RES_DIR: for app/res it is app/AndroidManifest.xml.
        Element manifest = parse(res.resolveSibling("AndroidManifest.xml"));
        pkg = manifest.getAttribute("package");
        rCls = pkg + ".R";
        // Deletes everything under OUT_DIR, and OUT_DIR itself, before writing. Reverse order puts
        // out/a/B.java before out/a, so each directory is already empty when it is deleted. A
        // binding of a removed layout therefore does not survive.
        if (Files.exists(out)) try (Stream<Path> s = Files.walk(out)) {
            for (Path p : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
        }
        List<Path> files = new ArrayList<>();
        // Without a layout directory there are no layouts, but both mappers and
        // DataBindingComponent are still written.
        if (Files.isDirectory(res.resolve("layout"))) try (Stream<Path> s = Files.list(res.resolve("layout"))) {
            s.filter(p -> p.toString().endsWith(".xml")).sorted().forEach(files::add);
        }
        // First pass only registers layouts. collect needs every target of an <include> already in
        // layouts, or it throws.
        for (Path f : files) {
            Layout l = new Layout();
            // item_product.xml gives name "item_product" and cls "ItemProductBinding".
            l.name = f.getFileName().toString().replaceFirst("\\.xml$", "");
            l.cls = pascal(l.name) + "Binding";
            Element rootEl = parse(f);
            l.merge = rootEl.getTagName().equals("merge");
            // For activity_main the root must carry android:tag="layout/activity_main_0" exactly;
            // any other tag, or none, leaves it a view-binding layout.
            l.dataBinding = ("layout/" + l.name + "_0").equals(rootEl.getAttributeNS(ANDROID, "tag"));
            l.el = rootEl;
            layouts.put(l.name, l);
        }
        // Second pass: builds each layout's V tree now that every include can be resolved.
        for (Layout l : layouts.values()) collect(l, l.el, null);
        // For package com.example.app this gives "com/example/app/databinding/".
        String dir = pkg.replace('.', '/') + "/databinding/";
        List<Layout> withImpl = new ArrayList<>();
        for (Layout l : layouts.values()) {
            if (!l.dataBinding) {
                write(out, dir + l.cls + ".java", viewBinding(l));
                continue;
            }
            write(out, dir + l.cls + ".java", dataBindingBase(l));
            // Both a Java and a Kotlin Impl count. A hand-written one is still added to withImpl,
            // so the mapper constructs it through a (component, view) constructor that it must
            // provide.
            boolean handWritten = Files.exists(src.resolve(dir + l.cls + "Impl.java")) || Files.exists(src.resolve(dir + l.cls + "Impl.kt"));
            if (!handWritten) write(out, dir + l.cls + "Impl.java", dataBindingImpl(l));
            withImpl.add(l);
        }
        // Lists only the data-binding layouts collected in withImpl.
        write(out, pkg.replace('.', '/') + "/DataBinderMapperImpl.java", appMapper(withImpl));
        // Written into androidx.databinding so that code in that package can reach its
        // package-private constructor; it wraps the app mapper in a MergedDataBinderMapper.
        write(out, "androidx/databinding/DataBinderMapperImpl.java", "package androidx.databinding;\n\n"
            + "/** Generated by build/BindingGen.java: DataBindingUtil's mapper, the app's mapper merged in. */\n"
            + "public class DataBinderMapperImpl extends MergedDataBinderMapper {\n"
            + "    DataBinderMapperImpl() {\n        addMapper(new " + pkg + ".DataBinderMapperImpl());\n    }\n}\n");
        // An empty interface, enough for the Impl constructors that take a DataBindingComponent to
        // compile.
        write(out, "androidx/databinding/DataBindingComponent.java", "package androidx.databinding;\n\n"
            + "/** Generated by build/BindingGen.java: the app declares no binding adapters that need instances. */\n"
            + "public interface DataBindingComponent {\n}\n");
        System.out.println("BindingGen: " + layouts.size() + " layouts, " + withImpl.size() + " with data binding");
    }

    /**
     * Any read or parse error propagates out of main and stops the run. Namespace awareness is
     * what makes the getAttributeNS calls find android: attributes.
     */
    static Element parse(Path p) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        return f.newDocumentBuilder().parse(p.toFile()).getDocumentElement();
    }

    /**
     * Walks the element tree depth first, adding a V for each view in document order and linking
     * it to its nearest enclosing V. For a <merge> root no V is made and its children get parent
     * null.
     */
    static void collect(Layout l, Element e, V parent) {
        String tag = e.getTagName();
        if (NOT_VIEWS.contains(tag)) return;
        V v = null;
        if (!tag.equals("merge")) {
            v = new V();
            v.parent = parent;
            // The root test is by identity with the Layout's parsed root element.
            v.root = e == l.el;
            String id = e.getAttributeNS(ANDROID, "id");
            if (!id.isEmpty()) {
                // "@+id/title" gives idName "title" and idRef R.id.title under the app package;
                // "@android:id/list" gives android.R.id.list.
                int slash = id.indexOf('/');
                v.idName = id.substring(slash + 1);
                v.idRef = (id.startsWith("@android:") ? "android.R.id." : rCls + ".id.") + v.idName;
                // "btn_add_cart" becomes the field btnAddCart.
                v.field = camel(v.idName);
            }
            String t = e.getAttributeNS(ANDROID, "tag");
            // substring(8) skips the eight characters of "binding_": "binding_3" gives 3. A
            // non-numeric suffix makes parseInt throw NumberFormatException, which ends the run.
            if (t.startsWith("binding_")) v.tagSlot = Integer.parseInt(t.substring(8));
            if (tag.equals("include")) {
                // The layout attribute carries no namespace; "@layout/header" gives "header".
                v.include = e.getAttribute("layout").replaceFirst("^@layout/", "");
                Layout inc = layouts.get(v.include);
                if (inc == null) throw new IllegalStateException(l.name + ": <include> of unknown layout " + v.include);
                // An include of header is typed <pkg>.databinding.HeaderBinding.
                v.type = pkg + ".databinding." + inc.cls;
            } else {
                // A <view class="..."> element is typed by its class attribute instead of its tag.
                v.type = viewType(tag.equals("view") ? e.getAttribute("class") : tag);
            }
            if (v.root) l.root = v;
            l.views.add(v);
            // An include's children are not visited; its views belong to the included layout's own
            // binding.
            if (v.include != null) return;
        }
        // Only element children are visited; text and comment nodes are skipped.
        for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling())
            if (c instanceof Element ce) collect(l, ce, v);
    }

    /**
     * A qualified tag keeps its name, with $ turned into . so that Outer$Inner reads as the nested
     * class Outer.Inner. The five listed bare names go to android.view, WebView to android.webkit,
     * and every other bare tag to android.widget.
     */
    static String viewType(String tag) {
        if (tag.contains(".")) return tag.replace('$', '.');
        return switch (tag) {
            case "View", "ViewGroup", "ViewStub", "SurfaceView", "TextureView" -> "android.view." + tag;
            case "WebView" -> "android.webkit.WebView";
            default -> "android.widget." + tag;
        };
    }

    /**
     * Drops underscores and any character that cannot be part of a Java identifier. The next kept
     * character is upper-cased only once something has been appended, and the first one is
     * lower-cased: "item_product" gives itemProduct, "_title" gives title, "Title" gives title,
     * and "row_2" gives row2.
     */
    static String camel(String s) {
        StringBuilder b = new StringBuilder();
        boolean up = false;
        for (char c : s.toCharArray()) {
            if (!Character.isJavaIdentifierPart(c) || c == '_') { up = b.length() > 0; continue; }
            b.append(up ? Character.toUpperCase(c) : c);
            up = false;
        }
        if (b.length() > 0) b.setCharAt(0, Character.toLowerCase(b.charAt(0)));
        return b.toString();
    }

    /**
     * Upper-cases the first character of camel: "item_product" gives ItemProduct.
     */
    static String pascal(String s) {
        String c = camel(s);
        return Character.toUpperCase(c.charAt(0)) + c.substring(1);
    }

    /**
     * Creates missing parent directories and overwrites any existing file.
     */
    static void write(Path out, String rel, String text) throws IOException {
        Path p = out.resolve(rel);
        Files.createDirectories(p.getParent());
        Files.writeString(p, text);
    }

    static String header(String pkgName, Layout l) {
        return "package " + pkgName + ";\n\n"
            + "import android.view.LayoutInflater;\nimport android.view.View;\nimport android.view.ViewGroup;\n"
            + "import androidx.annotation.NonNull;\nimport androidx.annotation.Nullable;\n\n"
            + "/** Generated by build/BindingGen.java from res/layout/" + l.name + ".xml; don't edit. */\n";
    }

    /**
     * Only views with an id get a field, kept in document order; the root and includes count when
     * they have one.
     */
    static List<V> fields(Layout l) {
        List<V> f = new ArrayList<>();
        for (V v : l.views) if (v.field != null) f.add(v);
        return f;
    }

    // ---- view binding ----

    static String viewBinding(Layout l) {
        List<V> fields = fields(l);
        // A <merge> layout has no root V, so its root is held as a plain View; otherwise the root
        // tag's type is used, e.g. android.widget.LinearLayout.
        String rootType = l.merge ? "android.view.View" : l.root.type;
        // An id that camel-cases to rootView would clash with the root field, so the root field
        // becomes rootView_ in that case.
        String rootField = fields.stream().anyMatch(v -> v.field.equals("rootView")) ? "rootView_" : "rootView";
        StringBuilder b = new StringBuilder(header(pkg + ".databinding", l));
        b.append("public final class ").append(l.cls).append(" implements androidx.viewbinding.ViewBinding {\n");
        b.append("    @NonNull\n    private final ").append(rootType).append(' ').append(rootField).append(";\n\n");
        // Fields, constructor parameters and bind's arguments all follow the same document order,
        // so the arguments line up with the parameters.
        for (V v : fields) b.append("    @NonNull\n    public final ").append(v.type).append(' ').append(v.field).append(";\n\n");
        b.append("    private ").append(l.cls).append("(@NonNull ").append(rootType).append(" _rootView");
        for (V v : fields) b.append(", @NonNull ").append(v.type).append(' ').append(v.field);
        b.append(") {\n        this.").append(rootField).append(" = _rootView;\n");
        for (V v : fields) b.append("        this.").append(v.field).append(" = ").append(v.field).append(";\n");
        b.append("    }\n\n    @Override\n    @NonNull\n    public ").append(rootType).append(" getRoot() {\n        return ")
            .append(rootField).append(";\n    }\n\n");
        String layoutRef = rCls + ".layout." + l.name;
        // Merge content can only be inflated into a parent, so parent is required. bind(parent)
        // then both stores parent as the root and finds the ids inside it.
        if (l.merge) {
            b.append("    @NonNull\n    public static ").append(l.cls).append(" inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {\n")
                .append("        if (parent == null) {\n            throw new NullPointerException(\"parent\");\n        }\n")
                .append("        inflater.inflate(").append(layoutRef).append(", parent);\n        return bind(parent);\n    }\n\n");
        } else {
            // Inflates without attaching and then adds the view itself. attachToParent=true with a
            // null parent throws NullPointerException at addView.
            b.append("    @NonNull\n    public static ").append(l.cls).append(" inflate(@NonNull LayoutInflater inflater) {\n")
                .append("        return inflate(inflater, null, false);\n    }\n\n")
                .append("    @NonNull\n    public static ").append(l.cls)
                .append(" inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {\n")
                .append("        View root = inflater.inflate(").append(layoutRef).append(", parent, false);\n")
                .append("        if (attachToParent) {\n            parent.addView(root);\n        }\n        return bind(root);\n    }\n\n");
        }
        b.append("    @NonNull\n    public static ").append(l.cls).append(" bind(@NonNull View rootView) {\n");
        // bind's argument list starts with the root, cast to its tag type unless the layout is a
        // merge.
        StringBuilder args = new StringBuilder(l.merge ? "rootView" : "(" + rootType + ") rootView");
        StringBuilder find = new StringBuilder();
        for (V v : fields) {
            // These three names are already used inside bind (parameter, id variable, label and
            // message string), so a field with one of them gets a local with a trailing
            // underscore, e.g. id_.
            String local = List.of("rootView", "id", "missingId").contains(v.field) ? v.field + "_" : v.field;
            args.append(", ").append(local);
            // The root is cast, not looked up, because findChildViewById searches below rootView.
            // Its local is declared before the labelled block, so it is in scope where the
            // constructor is called.
            if (v.root) {
                b.append("        ").append(v.type).append(' ').append(local).append(" = (").append(v.type).append(") rootView;\n");
                continue;
            }
            // id is assigned before each lookup, so when a lookup fails and breaks out of the
            // block it still holds that view's id for the error message.
            find.append("            id = ").append(v.idRef).append(";\n");
            // For an include, the view with its id is found first and then passed to the included
            // layout's static bind, which returns that layout's binding.
            if (v.include != null) {
                find.append("            View ").append(local).append("View = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);\n")
                    .append("            if (").append(local).append("View == null) {\n                break missingId;\n            }\n")
                    .append("            ").append(v.type).append(' ').append(local).append(" = ").append(v.type).append(".bind(")
                    .append(local).append("View);\n");
            } else {
                find.append("            ").append(v.type).append(' ').append(local)
                    .append(" = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);\n")
                    .append("            if (").append(local).append(" == null) {\n                break missingId;\n            }\n");
            }
        }
        String ret = "return new " + l.cls + "(" + args + ");\n";
        // With no lookups (no ids, or only an id on the root), bind returns directly and needs no
        // label or id variable.
        if (find.length() == 0) {
            b.append("        ").append(ret);
        } else {
            // Every successful path returns inside the labelled block. Leaving it through break
            // missingId reaches the throw, so a missing title view reports something like "Missing
            // required view with ID: com.example.app:id/title".
            b.append("        int id;\n        missingId: {\n").append(find).append("            ").append(ret).append("        }\n")
                .append("        String missingId = rootView.getResources().getResourceName(id);\n")
                .append("        throw new NullPointerException(\"Missing required view with ID: \".concat(missingId));\n");
        }
        b.append("    }\n}\n");
        return b.toString();
    }

    // ---- data binding ----

    static List<V> sortedFields(Layout l) {
        // Sorted by field name. The base class's fields and constructor and the Impl's super call
        // all use this order, so their arguments match position for position.
        List<V> f = fields(l);
        f.sort(Comparator.comparing(v -> v.field));
        return f;
    }

    /**
     * Builds the abstract base. Its inflate overloads go through ViewDataBinding.inflateInternal
     * with this layout's id, and bind(view, component) calls ViewDataBinding's static bind, which
     * reaches the app mapper and constructs the Impl. The overloads without a component pass
     * DataBindingUtil's default one.
     */
    static String dataBindingBase(Layout l) {
        List<V> fields = sortedFields(l);
        String layoutRef = rCls + ".layout." + l.name;
        StringBuilder b = new StringBuilder(header(pkg + ".databinding", l));
        b.append("public abstract class ").append(l.cls).append(" extends androidx.databinding.ViewDataBinding {\n");
        for (V v : fields) b.append("    @NonNull\n    public final ").append(v.type).append(' ').append(v.field).append(";\n\n");
        b.append("    protected ").append(l.cls).append("(Object _bindingComponent, View _root, int _localFieldCount");
        for (V v : fields) b.append(", ").append(v.type).append(' ').append(v.field);
        b.append(") {\n        super(_bindingComponent, _root, _localFieldCount);\n");
        for (V v : fields) b.append("        this.").append(v.field).append(" = ").append(v.field).append(";\n");
        b.append("    }\n\n");
        String c = l.cls, dc = "androidx.databinding.DataBindingUtil.getDefaultComponent()";
        b.append("    @NonNull\n    public static ").append(c).append(" inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {\n")
            .append("        return inflate(inflater, root, attachToRoot, ").append(dc).append(");\n    }\n\n")
            .append("    @NonNull\n    @Deprecated\n    public static ").append(c)
            .append(" inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {\n")
            .append("        return androidx.databinding.ViewDataBinding.<").append(c).append(">inflateInternal(inflater, ").append(layoutRef)
            .append(", root, attachToRoot, component);\n    }\n\n")
            .append("    @NonNull\n    public static ").append(c).append(" inflate(@NonNull LayoutInflater inflater) {\n")
            .append("        return inflate(inflater, ").append(dc).append(");\n    }\n\n")
            .append("    @NonNull\n    @Deprecated\n    public static ").append(c).append(" inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {\n")
            .append("        return androidx.databinding.ViewDataBinding.<").append(c).append(">inflateInternal(inflater, ").append(layoutRef)
            .append(", null, false, component);\n    }\n\n")
            .append("    public static ").append(c).append(" bind(@NonNull View view) {\n")
            .append("        return bind(view, ").append(dc).append(");\n    }\n\n")
            .append("    @Deprecated\n    public static ").append(c).append(" bind(@NonNull View view, @Nullable Object component) {\n")
            .append("        return (").append(c).append(") bind(component, view, ").append(layoutRef).append(");\n    }\n}\n");
        return b.toString();
    }

    /** Slots as the binding compiler numbers them: root 0, tagged views N, then includes, then the other ids. */
    static int assignSlots(Layout l) {
        // Starts at 1 because slot 0 always belongs to the root.
        int next = 1;
        for (V v : l.views) {
            if (v.root) v.slot = 0;
            else if (v.tagSlot >= 0) v.slot = v.tagSlot;
            // Ends one past the highest fixed slot: root 0 plus tags binding_1 and binding_2 give
            // next = 3. Views with no slot yet (-1) leave next unchanged.
            next = Math.max(next, v.slot + 1);
        }
        // A data-binding include is numbered only once its enclosing view has a slot, because
        // sIncludes records includes under the index of their host. Includes are numbered in
        // document order.
        for (V v : l.views) if (v.slot < 0 && isDataInclude(v)) {
            if (v.parent.slot < 0)
                throw new IllegalStateException(l.name + ": <include> of " + v.include + " must sit in the root or a view tagged binding_N");
            v.slot = next++;
        }
        // The remaining views with ids get the next slots; non-data includes with ids are numbered
        // here as well. Views without a tag or an id keep -1. Example: root 0, binding_1, an
        // include of a data layout at 2 and id title at 3 make the result 4.
        for (V v : l.views) if (v.slot < 0 && v.field != null) v.slot = next++;
        // The count is the length of mapBindings' array and the size of IncludedLayouts.
        return next;
    }

    static boolean isDataInclude(V v) {
        // True only for an include whose target layout is itself data binding.
        return v.include != null && layouts.get(v.include).dataBinding;
    }

    static String dataBindingImpl(Layout l) {
        // Must run before anything below reads v.slot.
        int count = assignSlots(l);
        List<V> fields = sortedFields(l);
        // Taken from the sorted fields, so only data-binding includes that have an id are held as
        // contained bindings.
        List<V> incs = new ArrayList<>();
        for (V v : fields) if (isDataInclude(v)) incs.add(v);
        String c = l.cls + "Impl";
        StringBuilder b = new StringBuilder(header(pkg + ".databinding", l));
        b.append("public class ").append(c).append(" extends ").append(l.cls).append(" {\n\n");
        b.append("    @Nullable\n    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;\n");
        b.append("    @Nullable\n    private static final android.util.SparseIntArray sViewsWithIds;\n    static {\n");
        Map<V, List<V>> byHost = new LinkedHashMap<>();
        // Groups every data-binding include, with or without an id, by its host view, in document
        // order.
        for (V v : l.views) if (isDataInclude(v)) byHost.computeIfAbsent(v.parent, k -> new ArrayList<>()).add(v);
        if (byHost.isEmpty()) b.append("        sIncludes = null;\n");
        else {
            b.append("        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(").append(count).append(");\n");
            for (Map.Entry<V, List<V>> e : byHost.entrySet()) {
                List<String> names = new ArrayList<>(), slots = new ArrayList<>(), ids = new ArrayList<>();
                for (V v : e.getValue()) {
                    names.add('"' + v.include + '"');
                    slots.add(String.valueOf(v.slot));
                    ids.add(rCls + ".layout." + v.include);
                }
                // With the root as host at slot 0 and header at slot 2 this emits setIncludes(0,
                // {"header"}, {2}, {R.layout.header}).
                b.append("        sIncludes.setIncludes(").append(e.getKey().slot).append(", new String[] {").append(String.join(", ", names))
                    .append("}, new int[] {").append(String.join(", ", slots)).append("}, new int[] {").append(String.join(", ", ids)).append("});\n");
            }
        }
        b.append("        sViewsWithIds = new android.util.SparseIntArray();\n");
        // Only views found by id go here. The root and tagged views are found by their tags, and
        // data-binding includes through sIncludes.
        for (V v : l.views)
            if (!v.root && v.tagSlot < 0 && v.field != null && !isDataInclude(v))
                b.append("        sViewsWithIds.put(").append(v.idRef).append(", ").append(v.slot).append(");\n");
        b.append("    }\n\n");
        b.append("    public ").append(c).append("(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {\n")
            .append("        this(bindingComponent, root, mapBindings(bindingComponent, root, ").append(count).append(", sIncludes, sViewsWithIds));\n    }\n\n");
        b.append("    private ").append(c).append("(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {\n")
            .append("        super(bindingComponent, root, ").append(incs.size());
        for (V v : fields) {
            b.append("\n            , ");
            // For an include of a view-binding layout the slot holds the included root view, which
            // is wrapped with that layout's bind; an empty slot gives null.
            if (v.include != null && !isDataInclude(v))
                b.append("bindings[").append(v.slot).append("] != null ? ").append(v.type).append(".bind((View) bindings[").append(v.slot).append("]) : null");
            else b.append('(').append(v.type).append(") bindings[").append(v.slot).append(']');
        }
        b.append(");\n");
        // Runs after mapBindings has read these tags; afterwards the root and tagged views carry
        // no binding tags.
        for (V v : l.views) if (v.root || v.tagSlot >= 0) b.append("        ((View) bindings[").append(v.slot).append("]).setTag(null);\n");
        for (V v : incs) b.append("        setContainedBinding(this.").append(v.field).append(");\n");
        // invalidateAll schedules the first binding.
        b.append("        setRootTag(root);\n        invalidateAll();\n    }\n\n");
        // Marks this binding dirty, marks every contained include dirty, then asks for a rebind.
        b.append("    @Override\n    public void invalidateAll() {\n        synchronized (this) {\n            mDirtyFlags = 0x1L;\n        }\n");
        for (V v : incs) b.append("        ").append(v.field).append(".invalidateAll();\n");
        b.append("        requestRebind();\n    }\n\n");
        // Pending while its own flags are set or while any contained include is pending.
        b.append("    @Override\n    public boolean hasPendingBindings() {\n        synchronized (this) {\n            if (mDirtyFlags != 0) {\n                return true;\n            }\n        }\n");
        for (V v : incs) b.append("        if (").append(v.field).append(".hasPendingBindings()) {\n            return true;\n        }\n");
        b.append("        return false;\n    }\n\n");
        // Accepts every variable id without storing anything.
        b.append("    @Override\n    public boolean setVariable(int variableId, @Nullable Object variable) {\n        return true;\n    }\n\n");
        if (!incs.isEmpty()) {
            // Emitted only when there are contained includes, which get the same lifecycle owner.
            b.append("    @Override\n    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {\n")
                .append("        super.setLifecycleOwner(lifecycleOwner);\n");
            for (V v : incs) b.append("        ").append(v.field).append(".setLifecycleOwner(lifecycleOwner);\n");
            b.append("    }\n\n");
        }
        b.append("    @Override\n    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {\n        return false;\n    }\n\n");
        // Clears the flags and then runs the pending bindings of each contained include.
        b.append("    @Override\n    protected void executeBindings() {\n        synchronized (this) {\n            mDirtyFlags = 0;\n        }\n");
        for (V v : incs) b.append("        executeBindingsOn(").append(v.field).append(");\n");
        // This initializer runs right after super returns and before the rest of the constructor,
        // so the flags stay all ones until invalidateAll sets them to 1.
        b.append("    }\n\n    private long mDirtyFlags = 0xffffffffffffffffL;\n}\n");
        return b.toString();
    }

    /**
     * The app's mapper, with one branch per data-binding layout, in registration order.
     */
    static String appMapper(List<Layout> dbLayouts) {
        StringBuilder b = new StringBuilder("package " + pkg + ";\n\n");
        b.append("import android.view.View;\nimport androidx.databinding.DataBinderMapper;\nimport androidx.databinding.DataBindingComponent;\n")
            .append("import androidx.databinding.ViewDataBinding;\n\n")
            .append("/** Generated by build/BindingGen.java: the app's data-binding layouts and their bindings. */\n")
            .append("public class DataBinderMapperImpl extends DataBinderMapper {\n")
            .append("    @Override\n    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {\n");
        for (Layout l : dbLayouts) {
            // The root's tag must still be the marker here, since only the Impl constructor clears
            // it. A null tag throws RuntimeException; any other tag throws
            // IllegalArgumentException.
            b.append("        if (layoutId == R.layout.").append(l.name).append(") {\n")
                .append("            Object tag = view.getTag();\n")
                .append("            if (tag == null) {\n                throw new RuntimeException(\"view must have a tag\");\n            }\n")
                .append("            if (\"layout/").append(l.name).append("_0\".equals(tag)) {\n")
                .append("                return new ").append(pkg).append(".databinding.").append(l.cls).append("Impl(component, view);\n            }\n")
                .append("            throw new IllegalArgumentException(\"The tag for ").append(l.name).append(" is invalid. Received: \" + tag);\n")
                .append("        }\n");
        }
        // null means this mapper has no binding for that layout id. The View[] overload always
        // returns null, so no multi-root layout is mapped.
        b.append("        return null;\n    }\n\n")
            .append("    @Override\n    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {\n")
            .append("        return null;\n    }\n\n")
            .append("    @Override\n    public int getLayoutId(String tag) {\n        if (tag == null) {\n            return 0;\n        }\n")
            .append("        switch (tag) {\n");
        for (Layout l : dbLayouts)
            b.append("            case \"layout/").append(l.name).append("_0\":\n                return R.layout.").append(l.name).append(";\n");
        // Only id 0 has a name, "_all".
        b.append("            default:\n                return 0;\n        }\n    }\n\n")
            .append("    @Override\n    public String convertBrIdToString(int localId) {\n        return localId == 0 ? \"_all\" : null;\n    }\n}\n");
        return b.toString();
    }
}
