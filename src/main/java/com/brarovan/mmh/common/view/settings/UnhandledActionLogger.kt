/*
 * Function object that takes a section card action and only logs it at info level.
 */
package com.brarovan.mmh.common.view.settings

import logging.AppLogger

internal object UnhandledActionLogger : (MyMojoHealthSectionCardView.Action) -> Unit {
  override fun invoke(action: MyMojoHealthSectionCardView.Action) {
    AppLogger.logger.info("Action $action was taken but no listener was set to receive it")
  }
}
