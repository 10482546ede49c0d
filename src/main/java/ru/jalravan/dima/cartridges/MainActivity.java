/*
 * Hosts the single pager that shows every page of the app, and routes the Back key, the options
 * menu and phone calls to page switches or outside actions. onCreate builds the ManagerFragment
 * adapter, stores it and the pager in GlobalValue, and opens the model list. After that, fragments
 * move between pages by calling GlobalValue.viewPager.setCurrentItem, so page state stays in
 * GlobalValue.
 */
package ru.jalravan.dima.cartridges;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
    // 0 - рабочий режим, иначе отладка без обращения к сети
    public static final Integer StatusDebug = 0;
    public static final SiteInterlink siteInterlink = new SiteInterlink();
    private String phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // активность установим
        setContentView(R.layout.main);
        // создаем адаптер
        GlobalValue.globalMF = new ManagerFragment(getSupportFragmentManager());
        // настраиваем пейджер
        GlobalValue.viewPager = findViewById(R.id.main);
        // The pager is stored in GlobalValue before the adapter is attached, because fragments the
        // adapter creates, such as Model_list in its onCreate, call GlobalValue.viewPager.
        GlobalValue.viewPager.setAdapter(GlobalValue.globalMF);
        // делаем активной первую страничку
        GlobalValue.viewPager.setCurrentItem(GlobalValue.PAGE_MODEL_LIST, false);
    }

    //Реализация нажатия кнопки Back. Со страницы выбора модели по имени возвращаемся к выбору модели,
    //с остальных страниц - к списку моделей, на списке моделей ничего не делаем

    @Override
    public void onBackPressed() {
        // super is never called, so Back never leaves the activity; it only moves the pager.
        switch (GlobalValue.viewPager.getCurrentItem()) {
            case GlobalValue.PAGE_MODEL_LIST:
                break;
            case GlobalValue.PAGE_MODEL_NAME:
                // Without the false argument the pager uses its default smooth scroll, unlike the
                // other page jumps.
                GlobalValue.viewPager.setCurrentItem(GlobalValue.PAGE_CHOICE_MODEL);
                break;
            default: {
                GlobalValue.viewPager.setCurrentItem(GlobalValue.PAGE_MODEL_LIST, false);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_item_answer_list:
                GlobalValue.viewPager.setCurrentItem(GlobalValue.PAGE_ANSWER_LIST, false);
                return true;
            case R.id.menu_item_about:
                GlobalValue.viewPager.setCurrentItem(GlobalValue.PAGE_ABOUT, false);
                return true;
            case R.id.menu_item_model_list:
                GlobalValue.viewPager.setCurrentItem(GlobalValue.PAGE_MODEL_LIST, false);
                return true;
            case R.id.menu_item_message:
                // Cleared so that Message.onResume starts with an empty message body rather than
                // leftover text.
                GlobalValue.sMessageInfo = "";
                GlobalValue.viewPager.setCurrentItem(GlobalValue.PAGE_MESSAGE, false);
                return true;
            case R.id.menu_item_siteInterlink_ru:
                siteInterlink.go(getString(R.string.host), this);
                return true;
            case R.id.menu_item_call_8002007794:
                // The number is kept in a field so that onRequestPermissionsResult can dial it
                // again after a grant.
                phoneNumber = "+70000000002";
                call_phone();
                return true;
            case R.id.menu_item_call_4957424494:
                phoneNumber = "+70000000001";
                call_phone();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void call_phone() {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getApplicationContext(), getString(R.string.text_error_unknow), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Request code 1 re-runs call_phone with the number last stored in phoneNumber, but
            // only when the first result is a grant.
            case 1:
                // If the permission is granted, make the call, otherwise, show a Toast
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), getString(R.string.Permission_granted),
                            Toast.LENGTH_SHORT).show();
                    call_phone();
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.Permission_denied),
                            Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

}
