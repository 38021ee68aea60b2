/*
 * Supplies the pages of the text-editing pager. Each position becomes a new fragment for text
 * content, style, typeface or colour editing, and ViewPager2's state adapter keeps and restores
 * those fragments as pages change. The host passed to the constructor (a fragment, an activity, or
 * a manager with its lifecycle) owns the fragments it creates.
 */
package com.evvovel.watermarkmaster.texteditmodule.ui;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.evvovel.watermarkmaster.texteditmodule.ui.fragments.FontColorFragment;
import com.evvovel.watermarkmaster.texteditmodule.ui.fragments.FontStyleFragment;
import com.evvovel.watermarkmaster.texteditmodule.ui.fragments.FontTypefaceFragment;
import com.evvovel.watermarkmaster.texteditmodule.ui.fragments.KeyboardFragment;
import com.evvovel.watermarkmaster.texteditmodule.ui.fragments.TextContentFragment;

public class TextEditModuleAdapter extends FragmentStateAdapter {
    public TextEditModuleAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    public TextEditModuleAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    public TextEditModuleAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Only positions 0 to 3 are requested because getItemCount reports four pages. This order
        // must match the tab titles the dialog assigns.
        switch (position) {
            case 0:
                return TextContentFragment.newInstance();
            case 1:
                return FontStyleFragment.newInstance();
            case 2:
                return FontTypefaceFragment.newInstance();
            case 3:
                return FontColorFragment.newInstance();
            default:
                return KeyboardFragment.newInstance();
        }
    }

    @Override
    public int getItemCount() {
        return 4;
    }
}
