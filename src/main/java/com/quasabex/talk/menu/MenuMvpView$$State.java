package com.quasabex.talk.menu;

import l.f_2;

import n.a_2;

/**
 * Adds no members of its own. All behaviour comes from a_2, and f_2 is only implemented.
 */
public class MenuMvpView$$State extends a_2<Object> implements f_2 {
}
