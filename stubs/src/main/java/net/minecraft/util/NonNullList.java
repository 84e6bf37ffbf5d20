// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.util;

import java.util.*;

public class NonNullList<E> extends AbstractList<E> {
    private final List<E> delegate;
    private final E defaultElement;

    protected NonNullList(List<E> delegate, E defaultElement) {
        this.delegate = delegate;
        this.defaultElement = defaultElement;
    }

    public static <E> NonNullList<E> func_191197_a(int size, E fill) {
        Objects.requireNonNull(fill);
        Object[] a = new Object[size];
        Arrays.fill(a, fill);
        @SuppressWarnings("unchecked") List<E> list = (List<E>) Arrays.asList(a);
        return new NonNullList<>(list, fill);
    }

    @Override
    public E get(int index) { return delegate.get(index); }

    @Override
    public E set(int index, E element) { return delegate.set(index, Objects.requireNonNull(element)); }

    @Override
    public void add(int index, E element) { delegate.add(index, Objects.requireNonNull(element)); }

    @Override
    public E remove(int index) { return delegate.remove(index); }

    @Override
    public int size() { return delegate.size(); }

    @Override
    public void clear() {
        if (defaultElement == null) { super.clear(); return; }
        for (int i = 0; i < size(); i++) set(i, defaultElement);
    }
}
