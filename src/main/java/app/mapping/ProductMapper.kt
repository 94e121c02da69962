package app.mapping

import app.network.RequestBuilder
import app.network.ResponseBuilder

/**
 * The request recorder used while no BraveMex instance exists: it records nothing.
 */
class ProductMapper : RequestBuilder {
    override fun setHeaders(headers: HashMap<*, *>?) = this

    override fun setBody(body: String?) = this

    override fun setUrl(url: String?) = this

    override fun setMethod(method: String?) = this

    override fun capture(): ResponseBuilder = NoResponse

    private object NoResponse : ResponseBuilder {
        override fun setHeaders(headers: HashMap<*, *>?) = this

        override fun setBody(body: String?) = this

        override fun capture() {}

        override fun setStatusCode(statusCode: Int) = this

        override fun setDuration(duration: Double) = this
    }
}
