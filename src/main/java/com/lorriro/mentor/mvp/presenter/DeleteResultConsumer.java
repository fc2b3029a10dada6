/*
 * Success callback for message deletion without a token refresh; it keeps the message id given at
 * subscribe time so the presenter can tell clearing all from removing one row.
 */
package com.lorriro.mentor.mvp.presenter;

import com.lorriro.mentor.mvp.model.HttpRes;

import io.reactivex.functions.Consumer;

final class DeleteResultConsumer implements Consumer {

    private final MessagePresenter presenter;
    private final String messageId;

    private DeleteResultConsumer(final MessagePresenter presenter, final String messageId) {
        this.presenter = presenter;
        this.messageId = messageId;
    }

    public static Consumer create(final MessagePresenter presenter,
                                          final String messageId) {
        return new DeleteResultConsumer(presenter, messageId);
    }

    @Override
    public void accept(Object o) {
        // The raw item is cast to HttpRes without a check, so it must be the delete response.
        presenter.handleDeleteResult(messageId, (HttpRes) o);
    }
}
