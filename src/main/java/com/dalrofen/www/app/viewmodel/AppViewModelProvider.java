package com.dalrofen.www.app.viewmodel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Hands out view models scoped to an activity or a fragment. Every view model here is an
 * AndroidViewModel, so the provider is built with the application's factory.
 */
public class AppViewModelProvider {

  public static ViewModelProvider of(FragmentActivity activity) {
    return new ViewModelProvider(activity, new ViewModelProvider.AndroidViewModelFactory(activity.getApplication()));
  }

  /**
   * The fragment must be attached, since the factory needs its activity's application.
   */
  public static ViewModelProvider ofFragment(Fragment fragment) {
    return new ViewModelProvider(fragment, new ViewModelProvider.AndroidViewModelFactory(fragment.requireActivity().getApplication()));
  }
}
