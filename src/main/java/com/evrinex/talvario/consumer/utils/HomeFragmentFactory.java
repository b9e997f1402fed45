package com.evrinex.talvario.consumer.utils;

import com.evrinex.talvario.consumer.newhome.fragment.CaseTabFragment;
import com.evrinex.talvario.consumer.newhome.fragment.ConsumerHomeFragment;
import com.evrinex.talvario.consumer.newhome.fragment.DesignerHomeFragment;
import com.evrinex.talvario.consumer.newhome.fragment.DesignerListFragment;
import com.evrinex.talvario.consumer.newhome.fragment.MineFragment;
import com.evrinex.talvario.consumer.newhome.fragment.material.ui.MaterialLibraryFragment;
import com.evrinex.talvario.consumer.newhome.fragment.lesson.ui.fragment.LessonFragment;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.utility.SPUtils;
import com.evrinex.talvario.shared.framework.fragment.BaseToolbarFragment;
import com.talvario.router.common.Router;

import java.util.HashMap;

public class HomeFragmentFactory {

    private static HomeFragmentFactory instance;

    public static HomeFragmentFactory getInstance() {
        if (instance == null) {
            instance = new HomeFragmentFactory();
        }
        return instance;
    }

    /**
     * Fragments cached by bottom-tab position. clear() empties this together with the singleton.
     */
    private HashMap<Integer, BaseToolbarFragment> fragmentCache = new HashMap<>();
    public BaseToolbarFragment getFragment(int position) {

        BaseToolbarFragment fragment = fragmentCache.get(position);
        // A tab left before was removed (the home replaces it): it comes back as a new screen, as
        // its saved view state (a pager's pages) would be restored into a new child fragment manager.
        if (fragment != null && !fragment.isAdded()) {
            fragment = null;
        }

        // Rebuilds when nothing is cached or the "ROLE_CHANGE" flag is set, and always for
        // position 4, so every call returns a new MineFragment there. The flag (set by the home on
        // a role switch) empties the cache, so each tab is built anew for the new role, and is
        // reset at once.
        if (fragment == null || SPUtils.readBoolean("ROLE_CHANGE", false) || position == 4) {
            if (SPUtils.readBoolean("ROLE_CHANGE", false)) {
                fragmentCache.clear();
            }
            SPUtils.writeBoolean("ROLE_CHANGE", false);
            // For logged-out users, true picks consumer screens and false, the default, picks
            // designer screens. Logged-in users go by AccountManager.isDesigner instead.
            boolean isRoleSelected = SPUtils.readBoolean("role_select", false);

            switch (position) {
                case 0:
                    if (AccountManager.isLogin()) {
                        if (AccountManager.isDesigner()) {
                            fragment = new DesignerHomeFragment();
                        } else {
                            fragment = new ConsumerHomeFragment();
                        }
                    } else {
                        if (isRoleSelected) {
                            fragment = new ConsumerHomeFragment();
                        } else {
                            fragment = new DesignerHomeFragment();
                        }

                    }

                    break;
                case 1:
                    if (AccountManager.isLogin()) {
                        if (AccountManager.isDesigner()) {
                            fragment = DesignerListFragment.newInstance(false);
                        } else {
                            fragment = CaseTabFragment.newInstance(false, false, false);
                        }
                    } else {
                        if (isRoleSelected) {
                            fragment = CaseTabFragment.newInstance(false, false, false);
                        } else {
                            fragment = DesignerListFragment.newInstance(false);
                        }

                    }


                    break;
                case 2:
                    fragment = LessonFragment.Companion.newInstance();

                    break;
                case 3:

                    // Follows the same role choice as tabs 0 and 1: consumers get the mall,
                    // designers the material library.
                    boolean isSelected = AccountManager.isLogin()
                            ? !AccountManager.isDesigner() : isRoleSelected;

                    if (isSelected) {
                        // The cast needs the route to resolve to a BaseToolbarFragment. A null
                        // result is cached as null and rebuilt on the next call.
                        fragment = (BaseToolbarFragment) Router.navigation("/mall/main");

                    } else {

                        fragment = new MaterialLibraryFragment();
                    }

                    break;


                case 4:
                    fragment = new MineFragment();

                    break;

                // Unknown positions keep whatever was cached, or null if nothing was.
                default:

                    break;

            }
            fragmentCache.put(position, fragment);
        }
        return fragment;
    }

    /**
     * Falls back to a new MineFragment that is not cached.
     */
    public BaseToolbarFragment getFragmentOrDefault(int i) {

        return fragmentCache.get(i) == null ? new MineFragment() : fragmentCache.get(i);
    }

    /**
     * Dropping the instance makes the next getInstance build a fresh factory. A reference held
     * earlier keeps its own emptied cache.
     */
    public void clear() {
        fragmentCache.clear();
        instance = null;
    }
}
