package session;

import app.hilt.FragmentInjector;

/**
 * The fragment component's side of LoginFragment's injection; HiltFragment casts to FragmentInjector.
 */
public interface LoginInjector extends FragmentInjector {}
