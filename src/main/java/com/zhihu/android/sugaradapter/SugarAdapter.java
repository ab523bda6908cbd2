/*
 * Builder collects holder classes in order, each as an Entry that reads its @Layout and works out
 * its data class, and build passes that list to the adapter. A position's view type is the index
 * of the entry whose data class fits its item; onCreateViewHolder inflates that entry's layout,
 * builds the holder reflectively, injects its views and runs its creation callbacks, and
 * onBindViewHolder hands the item to the holder. HolderListeners are matched to holders by the
 * holder class read from the listener's type argument. Inject delegates are cached in one static
 * map shared by all adapters.
 */
package com.zhihu.android.sugaradapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter over a caller's list: each item is shown by the registered holder whose data class
 * matches it. The caller changes the list and then notifies the adapter.
 */
public class SugarAdapter extends RecyclerView.Adapter<SugarHolder> {

    public static final class Builder {
        private final List<?> items;
        private final List<Entry> entries = new ArrayList<>();

        private Builder(List<?> items) {
            this.items = items;
        }

        public static Builder with(List<?> items) {
            return new Builder(items);
        }

        public <SH extends SugarHolder> Builder add(Class<SH> holderClass) {
            // A null callback is stored like any other and skipped when holders are created.
            return add(holderClass, null);
        }

        public <SH extends SugarHolder> Builder add(Class<SH> holderClass,
                SugarHolder.OnCreatedCallback<SH> callback) {
            // A holder added again keeps its place and gets the new callback as well.
            for (Entry entry : entries) {
                if (entry.holderClass == holderClass) {
                    entry.callbacks.add(callback);
                    return this;
                }
            }
            // Entry throws IllegalArgumentException for a holder without @Layout, so a bad holder
            // fails here at add time, not at its first bind.
            Entry entry = new Entry(holderClass);
            entry.callbacks.add(callback);
            entries.add(entry);
            return this;
        }

        public SugarAdapter build() {
            return new SugarAdapter(items, entries);
        }
    }

    /** Told about every holder of the adapter of its holder type; override the calls of interest. */
    public abstract static class HolderListener<SH extends SugarHolder> {
        public void onHolderBound(SH holder) {
        }

        public void onHolderAttached(SH holder) {
        }
    }

    /**
     * One holder class with the layout and data class taken from its annotation, plus every
     * creation callback added for it, in the order added.
     */
    private static final class Entry {
        final Class<? extends SugarHolder> holderClass;
        final List<SugarHolder.OnCreatedCallback> callbacks = new ArrayList<>();
        final int layoutId;
        final Class<?> dataClass;

        Entry(Class<? extends SugarHolder> holderClass) {
            Layout layout = holderClass.getAnnotation(Layout.class);
            if (layout == null) {
                throw new IllegalArgumentException(holderClass.getName() + " has no @Layout");
            }
            this.holderClass = holderClass;
            this.layoutId = layout.value();
            // An explicit data() wins; otherwise, e.g., class A extends SugarHolder<Foo> gives
            // Foo, and a raw holder without data() gets Object, which isInstance matches for every
            // item.
            this.dataClass = layout.data() != Object.class ? layout.data() : dataClassOf(holderClass);
        }
    }

    /**
     * Keyed by holder class; a null value records that the class has no delegate.
     */
    private static final Map<Class<?>, InjectDelegate> DELEGATES = new HashMap<>();

    private final List<?> items;
    private final List<Entry> entries;
    private final List<HolderListener> listeners = new ArrayList<>();
    /**
     * Parallel to listeners: index i holds the holder class listener i wants, resolved once when
     * it is added.
     */
    private final List<Class<?>> listenerHolderClasses = new ArrayList<>();

    private SugarAdapter(List<?> items, List<Entry> entries) {
        this.items = items;
        // The item list is held by reference so the caller's edits show up after a notify; the
        // entry list is copied, so holders added to the builder after build don't reach this
        // adapter.
        this.entries = new ArrayList<>(entries);
    }

    public final void addHolderListener(HolderListener<?> listener) {
        listeners.add(listener);
        // The type argument is read from the listener's own class, so it must be a subclass such
        // as new HolderListener<FooHolder>() {}; otherwise it resolves to SugarHolder and the
        // listener hears every holder.
        listenerHolderClasses.add(holderClassOf(listener.getClass()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null item throws here at getClass(); the list must not hold null.
        Object data = items.get(position);
        // Exact class matches are tried over all entries first, so a holder for a subclass beats
        // an earlier one for its superclass; e.g. entries [Object holder, Foo holder] give a Foo
        // item 1, while a Bar item that only Object fits gets 0.
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).dataClass == data.getClass()) {
                return i;
            }
        }
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).dataClass.isInstance(data)) {
                return i;
            }
        }
        // An item that no entry fits throws this exception rather than being skipped.
        throw new IllegalStateException("no holder added for " + data.getClass().getName());
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public SugarHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the entry index that getItemViewType returned.
        Entry entry = entries.get(viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(entry.layoutId, parent, false);
        SugarHolder holder;
        try {
            // The holder must declare a constructor taking exactly one View; setAccessible lets it
            // be non-public, and a missing or throwing constructor becomes an
            // IllegalStateException.
            Constructor<? extends SugarHolder> constructor = entry.holderClass.getDeclaredConstructor(View.class);
            constructor.setAccessible(true);
            holder = constructor.newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + entry.holderClass.getName(), e);
        }
        // When a delegate exists, its views are set before the creation callbacks run, so
        // callbacks can already use them.
        InjectDelegate delegate = delegateOf(entry.holderClass);
        if (delegate != null) {
            delegate.injectView(holder, view);
        }
        for (SugarHolder.OnCreatedCallback callback : entry.callbacks) {
            if (callback != null) {
                callback.onCreated(holder);
            }
        }
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull SugarHolder holder, int position) {
        // Listeners run after bindData, so getData() on the holder already returns this position's
        // item.
        holder.bindData(items.get(position));
        for (int i = 0; i < listeners.size(); i++) {
            // isInstance also matches subclasses of the listener's holder class.
            if (listenerHolderClasses.get(i).isInstance(holder)) {
                listeners.get(i).onHolderBound(holder);
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewAttachedToWindow(@NonNull SugarHolder holder) {
        for (int i = 0; i < listeners.size(); i++) {
            if (listenerHolderClasses.get(i).isInstance(holder)) {
                listeners.get(i).onHolderAttached(holder);
            }
        }
    }

    /**
     * Synchronized because the static map is shared by every adapter; the class is initialized
     * with the holder's own class loader. A class that exists but can't be created by its
     * no-argument constructor throws instead of being cached.
     */
    private static synchronized InjectDelegate delegateOf(Class<?> holderClass) {
        if (!DELEGATES.containsKey(holderClass)) {
            InjectDelegate delegate = null;
            try {
                delegate = (InjectDelegate) Class.forName(holderClass.getName() + "$InjectDelegateImpl",
                        true, holderClass.getClassLoader()).newInstance();
            } catch (ClassNotFoundException ignored) {
                // the holder looks up its own views
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            // Stored even when null, so containsKey keeps a holder without a delegate from being
            // looked up again.
            DELEGATES.put(holderClass, delegate);
        }
        return DELEGATES.get(holderClass);
    }

    /** The class SugarHolder's type parameter stands for in holderClass, or Object if unbound. */
    private static Class<?> dataClassOf(Class<?> holderClass) {
        return typeArgumentOf(holderClass, SugarHolder.class, Object.class);
    }

    /** The holder class HolderListener's type parameter stands for in listenerClass, or SugarHolder if unbound. */
    private static Class<?> holderClassOf(Class<?> listenerClass) {
        return typeArgumentOf(listenerClass, HolderListener.class, SugarHolder.class);
    }

    /** The class that generic's type parameter stands for in cls, or unbound if none does. */
    private static Class<?> typeArgumentOf(Class<?> cls, Class<?> generic, Class<?> unbound) {
        // Maps each type variable of each superclass on the way up to what it is bound to, so a
        // variable passed through an intermediate generic class resolves to the concrete class
        // given below it.
        Map<TypeVariable<?>, Type> bound = new HashMap<>();
        Class<?> current = cls;
        // The walk also stops at null when generic isn't an ancestor of cls, leaving the map
        // without its variable.
        while (current != generic && current != null) {
            Type superType = current.getGenericSuperclass();
            Class<?> superClass = current.getSuperclass();
            if (superType instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) superType).getActualTypeArguments();
                TypeVariable<?>[] params = superClass.getTypeParameters();
                for (int i = 0; i < params.length; i++) {
                    Type arg = args[i];
                    // An argument that is itself a variable of the class below takes that
                    // variable's known binding; e.g. Foo extends Mid<Bar> and Mid<X> extends
                    // SugarHolder<X>: the step from Foo binds X to Bar, and the step from Mid
                    // binds SugarHolder's parameter to X's binding, Bar.
                    bound.put(params[i], arg instanceof TypeVariable && bound.containsKey(arg) ? bound.get(arg) : arg);
                }
            }
            current = superClass;
        }
        // Only the first type parameter is read; SugarHolder and HolderListener each declare one.
        Type type = bound.get(generic.getTypeParameters()[0]);
        if (type instanceof ParameterizedType) {
            // A parameterized argument such as List<String> is reduced to its raw class List.
            type = ((ParameterizedType) type).getRawType();
        }
        // A variable never bound to a class, e.g. from a raw or still-generic subclass, falls back
        // to unbound.
        return type instanceof Class ? (Class<?>) type : unbound;
    }
}
