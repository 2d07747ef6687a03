package com.telsator.kereskedo.utils;

import androidx.fragment.app.Fragment;

/** An androidx fragment transaction under the short names that MainActivity calls. */
public class FragmentTransaction {

    /** Begins a transaction: a(). */
    public interface Manager {
        FragmentTransaction a();
    }

    private final androidx.fragment.app.FragmentTransaction transaction;

    public FragmentTransaction(androidx.fragment.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** Replace. */
    public void a(int containerViewId, Fragment fragment) {
        transaction.replace(containerViewId, fragment);
    }

    /** Replace, with a tag. */
    public void a(int containerViewId, Fragment fragment, String tag) {
        transaction.replace(containerViewId, fragment, tag);
    }

    /** Detach. */
    public void b(Fragment fragment) {
        transaction.detach(fragment);
    }

    /** Attach. */
    public void a(Fragment fragment) {
        transaction.attach(fragment);
    }

    /** Commit. */
    public int a() {
        return transaction.commit();
    }

    public void setCustomAnimations(int enter, int exit) {
        transaction.setCustomAnimations(enter, exit);
    }

    public void addToBackStack(String name) {
        transaction.addToBackStack(name);
    }
}
