package com.talvario.sso.login;

/**
 * The host app's side of sign-in ("/talvario/group_action"): the same contract as
 * AccountGroupAction, under the name the host's provider (EvveNiaImpl) implements.
 */
public interface TalvarioGroupAction extends AccountGroupAction {
}
