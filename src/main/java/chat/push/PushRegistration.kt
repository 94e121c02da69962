// Joins chat.push.PushRegistration to the served push library's device generator, which hands a
// provider the push device to register.
package chat.push

typealias PushRegistration = io.getstream.android.push.PushDeviceGenerator
