/*
 * Wraps one DAO default method as a Function1 whose single argument is the Continuation passed to
 * that method.
 */
package app.dao;

import kotlin.jvm.functions.Function1;

// Calls a DAO default method selected by kind with the stored receiver and argument.
public final class RoomTransactionLambda implements Function1 {
	public final int kind;
	public final Object receiver;
	public final String argument;

	public RoomTransactionLambda(int kind, Object receiver, String argument) {
		this.kind = kind;
		this.receiver = receiver;
		this.argument = argument;
	}

	@Override
	public final Object invoke(Object object) {
		String argument = this.argument;
		Object receiver = this.receiver;
		switch (kind) {
			// Kind 0 casts the receiver to RangeDaoImpl and calls getByKey with the stored
			// argument; a receiver of another type fails the cast.
			case 0: {
				final RangeDaoImpl dao = (RangeDaoImpl) receiver;
				kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) object;
				// getClass throws NullPointerException for a null receiver before the default
				// method is called.
				dao.getClass();
				return RangeDao.DefaultImpls.getByKey(dao, argument, continuation);
			}
			// Every kind other than 0 comes here, so any other value calls removeGki and needs a
			// ReadingDao2 receiver.
			default: {
				ReadingDao2 dao = (ReadingDao2) receiver;
				kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) object;
				dao.getClass();
				return ReadingDao.DefaultImpls.removeGki(dao, argument, continuation);
			}
		}
	}
}
