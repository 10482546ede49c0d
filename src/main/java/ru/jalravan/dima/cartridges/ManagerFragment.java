/*
 * Maps pager positions to page fragments, creating a new fragment for each position the pager asks
 * for; the position constants come from GlobalValue.
 */
package ru.jalravan.dima.cartridges;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

class ManagerFragment extends FragmentPagerAdapter {

    ManagerFragment(FragmentManager fm) {
        // With this behavior only the visible page is resumed, so onResume in a page such as
        // Message runs when that page becomes current.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case GlobalValue.PAGE_MODEL_LIST:
                return new Model_list();
            case GlobalValue.PAGE_CARTRIDG_LIST:
                return new Cartridg_list();
            case GlobalValue.PAGE_ORDER_SEND:
                return new Order_send();
            case GlobalValue.PAGE_PROGRESS:
                return new Progress();
            case GlobalValue.PAGE_ORDER:
                return new Order();
            case GlobalValue.PAGE_CHOICE_MODEL:
                return new Choice_model();
            case GlobalValue.PAGE_MODEL_NAME:
                return new Model_name();
            case GlobalValue.PAGE_ABOUT:
                return new About();
            case GlobalValue.PAGE_ANSWER_LIST:
                return new Answer_list();
            case GlobalValue.PAGE_MESSAGE:
                return new Message();
            case GlobalValue.PAGE_ERROR_NET:
                return new Error_net();
            // Position 0, and any position without a constant, shows About.
            default:
                return new About();
        }
    }

    @Override
    public int getCount() {
        // Positions run from 0 to 11 (PAGE_ERROR_NET).
        return 12;
    }
}
