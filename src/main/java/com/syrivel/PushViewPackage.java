/*
 * Registers one view manager, MyPackage, under the name PushView, and no native modules, so
 * JavaScript reaches the push view only through its props and commands.
 */
package com.syrivel;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Registers the PushView view manager (MyPackage); this package adds no native modules.
 */
public class PushViewPackage implements ReactPackage {

  @Override
  public List<ViewManager> createViewManagers(
      ReactApplicationContext reactContext) {
    List<ViewManager> managers = new ArrayList<>();
    managers.add(new MyPackage());
    return managers;
  }

  @Override
  public List<NativeModule> createNativeModules(
      ReactApplicationContext reactContext) {
    // DownloadApk is not listed here; DownloadApkPackage registers it.
    return Collections.emptyList();
  }
}
