/*
 * Injection entry HiltMessagingService calls to fill in a CustomFirebaseMessagingService.
 */
package app.injection.service;

import com.brarovan.mmh.common.firebase.CustomFirebaseMessagingService;

public interface ServiceInjector {
    void inject(CustomFirebaseMessagingService customFirebaseMessagingService);
}
